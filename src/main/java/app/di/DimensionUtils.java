package app.di;

/**
 * Pixel sizes computed from scaled dimensions.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /**
     * Rounds a size in pixels to whole pixels; a negative size is an error.
     */
    public static int checkNonNegative(float px) {
        if (px < 0f) {
            throw new IllegalArgumentException("Size must not be negative: " + px);
        }
        return Math.round(px);
    }
}
