package app.di;

import androidx.core.graphics.ColorUtils;

/** Colour-space conversion under the name the copied DrawableUtils calls it by; androidx.core does the work. */
public final class ColorConversions {
    private ColorConversions() {
    }

    /** An opaque ARGB colour from CIE XYZ on the 0..100 scale (D65). */
    public static int argbFromXyz(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
