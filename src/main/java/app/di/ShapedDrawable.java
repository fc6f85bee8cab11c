/*
 * Draws an icon clipped to the launcher's current icon shape. draw scales the shared 100 x 100
 * shape path to the bounds and clips to it. It fills the shape with backgroundColor when that is
 * non-zero, then lets the subclass paint inside the clip through drawContent.
 */
package app.di;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Base of the icons drawn inside the launcher's icon shape (IconPackManager.getShapePath, in a
 * 100 x 100 box): fills the shape with background (when not 0) and draws the content clipped to it.
 */
abstract class ShapedDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** The shape scaled to the bounds. */
    protected Path shape(Rect bounds) {
        Path src = IconPackManager.Companion.getShapePath();
        Path path = new Path();
        // When no shape path is set, the whole bounds rectangle is used, so the icon is clipped
        // only to its bounds.
        if (src == null) {
            path.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
            return path;
        }
        Matrix m = new Matrix();
        // The scale is applied first and the translation second: for bounds (10, 10, 58, 58), the
        // shape point (100, 100) scales to (48, 48) and then moves to (58, 58).
        m.setScale(bounds.width() / 100f, bounds.height() / 100f);
        m.postTranslate(bounds.left, bounds.top);
        src.transform(m, path);
        return path;
    }

    protected abstract int backgroundColor();

    protected abstract void drawContent(Canvas canvas, Rect bounds);

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path path = shape(b);
        // Restoring to this saved count removes the clip even if drawContent leaves extra saves on
        // the canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        if (backgroundColor() != 0) {
            paint.setColor(backgroundColor());
            canvas.drawPath(path, paint);
        }
        drawContent(canvas, b);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
