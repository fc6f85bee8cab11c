package app.di;

/**
 * A colour as ViewBoundsUtil.LINEAR holds it: straight alpha and linear-light red, green and blue,
 * each 0..1. Mixing here rather than in gamma-encoded ARGB keeps the midpoints from going dark.
 */
public final class ColorValue {
    public final float alpha;
    public final float red;
    public final float green;
    public final float blue;

    public ColorValue(float alpha, float red, float green, float blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The colour {@code fraction} of the way to {@code other}: 0 gives this colour, 1 gives other. */
    public ColorValue mix(ColorValue other, float fraction) {
        return new ColorValue(alpha + (other.alpha - alpha) * fraction, red + (other.red - red) * fraction,
                green + (other.green - green) * fraction, blue + (other.blue - blue) * fraction);
    }
}
