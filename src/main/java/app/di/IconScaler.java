package app.di;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * Finds how much to shrink an icon so that icons of different outlines look the same size (after
 * Launcher3's IconNormalizer): the icon is drawn at the icon size, the box of its visible pixels
 * measured, and an icon whose visible part fills more of the square than a circle of the same size
 * does is scaled down to the circle's area; a fully square icon ends at 0.785 of the size.
 */
public final class IconScaler {
    private static final float CIRCLE_AREA = (float) (Math.PI / 4);
    private final int size;
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final int[] pixels;

    public IconScaler(int size) {
        this.size = size;
        this.bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
        this.pixels = new int[size * size];
    }

    public synchronized float getScale(Drawable drawable) {
        if (drawable instanceof AdaptiveIconDrawable) {
            return 0.92f;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        int filled = 0;
        for (int p : pixels) {
            if (Color.alpha(p) > 40) {
                filled++;
            }
        }
        if (filled == 0) {
            return 1f;
        }
        float area = filled / (float) (size * size);
        return area > CIRCLE_AREA ? (float) Math.sqrt(CIRCLE_AREA / area) : 1f;
    }
}
