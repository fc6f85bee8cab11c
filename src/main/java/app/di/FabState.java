/*
 * Immutable value pairing a floating button image with whether it blends into the background.
 * Instances compare and hash by both fields, so two states built from the same drawable and flag
 * are interchangeable in sets or change checks.
 */
package app.di;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class FabState {
    public final Drawable image;
    public final boolean blendInWithBackground;

    public FabState(Drawable image, boolean blendInWithBackground) {
        this.image = image;
        this.blendInWithBackground = blendInWithBackground;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FabState)) {
            return false;
        } else {
            FabState that = (FabState)other;
            // Compares images through Intrinsics.areEqual rather than calling equals on this.image
            // directly.
            if (!Intrinsics.areEqual(this.image, that.image)) {
                return false;
            } else {
                // Drawables match only by their own equals, which for most drawables is identity,
                // so equal states normally share one drawable instance.
                return this.blendInWithBackground == that.blendInWithBackground;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the image hash with 1 or 0 for the flag, using the usual factor of 31.
        int result = this.image.hashCode();
        result = result * 31 + (this.blendInWithBackground ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.builderOf("FabState(image=").append(this.image)
                .append(", blendInWithBackground=").append(this.blendInWithBackground).append(')').toString();
    }
}
