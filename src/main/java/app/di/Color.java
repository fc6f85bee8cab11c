package app.di;

/**
 * A colour with the text colour that reads on it (computed on demand by ensureTextColors, as
 * Palette's swatches do): white or black, whichever reaches a contrast of 3, the preferred one
 * when both do.
 */
public final class Color {
    private static final double MIN_CONTRAST = 3.0;

    public final int rgb;
    private final boolean preferWhite;
    public int textColor;
    private boolean textColorsReady;

    public Color(int rgb, boolean preferWhite) {
        this.rgb = rgb;
        this.preferWhite = preferWhite;
    }

    public void ensureTextColors() {
        if (textColorsReady) {
            return;
        }
        int opaque = androidx.core.graphics.ColorUtils.setAlphaComponent(rgb, 255);
        double onWhite = androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.WHITE, opaque);
        double onBlack = androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.BLACK, opaque);
        boolean white;
        if (onWhite >= MIN_CONTRAST && onBlack >= MIN_CONTRAST) {
            white = preferWhite;
        } else {
            white = onWhite >= onBlack;
        }
        textColor = white ? android.graphics.Color.WHITE : android.graphics.Color.BLACK;
        textColorsReady = true;
    }
}
