/*
 * Builds a color filter that tints a drawable according to its current state, or returns null when
 * no tint list or mode is given.
 */
package app.di;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintUtils {

  public static PorterDuffColorFilter createColorFilter(
      Drawable drawable,
      ColorStateList tints,
      PorterDuff.Mode tintMode
  ) {
    if (tints == null || tintMode == null) {
      return null;
    }

    // A state with no matching color and no default in the list falls back to transparent.
    final int colorForState = tints.getColorForState(drawable.getState(), Color.TRANSPARENT);

    return new PorterDuffColorFilter(colorForState, tintMode);
  }

}
