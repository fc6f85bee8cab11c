package app.di;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A stored app icon: drawn in colour while {@link #saturated}, else in grey through
 * {@link #grayscaleFilter} (the app item sets its paint's filter when the state changes).
 */
public final class IconDrawable extends BitmapIconDrawable {
    public static final Lazy<ColorMatrixColorFilter> grayscaleFilter = LazyKt.lazy(() -> {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    });

    public boolean saturated = true;

    public IconDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
