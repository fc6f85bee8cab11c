package app.di;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the soft shadow of a shaped icon (after Launcher3's ShadowGenerator): the icon's alpha,
 * blurred by 1/48 of the icon size, once in place at the ambient alpha and once shifted down by
 * 1/48 of the size at the key alpha, then the icon itself on top.
 */
public final class ShadowGenerator {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int size;

    public ShadowGenerator(int size) {
        this.size = size;
        blurPaint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size / 48f), BlurMaskFilter.Blur.NORMAL));
    }

    public void drawShadow(Bitmap icon, Paint paint, int keyAlpha, int ambientAlpha, Canvas out) {
        int[] offset = new int[2];
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);
        paint.setAlpha(ambientAlpha);
        out.drawBitmap(shadow, offset[0], offset[1], paint);
        paint.setAlpha(keyAlpha);
        out.drawBitmap(shadow, offset[0], offset[1] + size / 48f, paint);
        paint.setAlpha(255);
        out.drawBitmap(icon, 0, 0, paint);
    }
}
