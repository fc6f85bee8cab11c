/*
 * Draws a bitmap centred in the shape's bounds and shrunk on each axis by scale, over a
 * transparent background; its intrinsic size is the bitmap's pixel size.
 */
package app.di;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/** A picture (a shortcut's content-URI icon) inside the launcher's icon shape, scaled to scale of the tile. */
public final class BitmapIcon extends ShapedDrawable {
    private final Bitmap bitmap;
    private final float scale;

    public BitmapIcon(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
    }

    @Override
    protected int backgroundColor() {
        return 0;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        // The inset on each side is half the space the scale leaves free: width 100 and scale 0.8
        // give dx 10, so the bitmap fills 10 to 90, centred.
        float dx = b.width() * (1f - scale) / 2f;
        float dy = b.height() * (1f - scale) / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
