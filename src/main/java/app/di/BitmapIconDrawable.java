/*
 * Wraps a bitmap as a Drawable that stretches it over whatever bounds it gets; alpha and colour
 * filter both go to the one paint, and the bitmap's pixel size is the intrinsic size.
 */
package app.di;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A rendered icon: draws its bitmap, filtered, into its bounds. */
public class BitmapIconDrawable extends Drawable {
    public final Bitmap bitmap;
    /**
     * Filtering smooths the bitmap when the bounds differ from its pixel size; the field is
     * public, so a caller's changes reach every later draw.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public BitmapIconDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect draws the whole bitmap, stretched to the bounds without keeping its
        // aspect ratio.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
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
        // Reported as translucent whatever the bitmap holds, so nothing behind it is taken as
        // hidden.
        return PixelFormat.TRANSLUCENT;
    }
}
