package app.di;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewGroupKt;
import dralalio.launcher.R;

/**
 * UI helpers the build merged under one name: colour contrast and tint, launch-intent flags, child
 * lookup, and the error-report shortcuts. The trailing {@code mask} arguments are Kotlin's default
 * argument masks: a set bit means the caller left that argument at its default.
 */
public final class ColorUtils {
    public static final ColorUtils instance = new ColorUtils();

    private ColorUtils() {}

    /** The child at {@code index}; an index outside 0 until getChildCount() throws IndexOutOfBoundsException. */
    public static View getChildAtOrThrow(ViewGroup viewGroup, int index) {
        return ViewGroupKt.get(viewGroup, index);
    }

    /** Reports the throwable; bit 0 of mask leaves the message out. */
    public static void logError(Throwable throwable, String message, int mask) {
        ErrorReporter.report(throwable, (mask & 1) != 0 ? null : message);
    }

    /** Shows the generic error toast and reports the throwable; bit 1 of mask leaves the message out. */
    public static void showErrorToast(Throwable throwable, Context context, String message, int mask) {
        ErrorReporter.showToast(context, R.string.error_unknown);
        ErrorReporter.report(throwable, (mask & 2) != 0 ? null : message);
    }

    /**
     * Makes the intent start in a new task that replaces any existing task of the target. With
     * {@code taskOnHome} (its default, taken when bit 0 of mask is set) the task also returns to the
     * home screen when it finishes.
     */
    public static Intent addTaskFlagsOrDefault(Intent intent, boolean taskOnHome, int mask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if ((mask & 1) != 0 || taskOnHome) {
            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        }
        return intent;
    }

    public static Intent prepareIntent(Intent intent, boolean taskOnHome, int mask) {
        return addTaskFlagsOrDefault(intent, taskOnHome, mask);
    }

    public static void setDrawableTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * A colour of the same hue as {@code color} whose contrast ratio against {@code other} exceeds
     * {@code minRatio}: {@code color} itself when it already has enough contrast, else the lightest
     * darker shade that has (found by halving the CIE-LAB lightness range). With {@code findForeground}
     * {@code color} is the foreground and {@code other} the (opaque) background, otherwise the reverse.
     */
    public static int contrastSnapped(int color, int other, boolean findForeground, double minRatio) {
        int foreground = findForeground ? color : other;
        int background = findForeground ? other : color;
        if (androidx.core.graphics.ColorUtils.calculateContrast(foreground, background) >= minRatio) {
            return color;
        }
        double[] lab = new double[3];
        androidx.core.graphics.ColorUtils.colorToLAB(findForeground ? foreground : background, lab);
        double low = 0;
        double high = lab[0];
        double a = lab[1];
        double b = lab[2];
        for (int i = 0; i < 15 && high - low > 0.00001; i++) {
            double lightness = (low + high) / 2;
            if (findForeground) {
                foreground = androidx.core.graphics.ColorUtils.LABToColor(lightness, a, b);
            } else {
                background = androidx.core.graphics.ColorUtils.LABToColor(lightness, a, b);
            }
            if (androidx.core.graphics.ColorUtils.calculateContrast(foreground, background) > minRatio) {
                low = lightness;
            } else {
                high = lightness;
            }
        }
        return androidx.core.graphics.ColorUtils.LABToColor(low, a, b);
    }
}
