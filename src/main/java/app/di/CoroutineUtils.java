package app.di;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import java.util.Calendar;
import kotlin.ResultKt;

/**
 * Helpers under one name: the coroutine result check, theme colour and dimension
 * lookups, night-mode detection and a calendar helper. The trailing {@code mask} arguments are Kotlin's
 * default-argument masks: a set bit means the caller left that argument at its default.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {}

    /** Rethrows the exception a resumed coroutine was given in place of its result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The notification key a popup row is bound to, or null when the row is unbound. */
    public static String resolveKey(Object key) {
        return key instanceof CharSequence ? key.toString() : null;
    }

    /** The dimension resource in pixels. */
    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /** Whether the context's configuration is in night (dark) mode. */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The colour the context's theme gives the attribute. {@code typedValue} (default: a new one, bit 1
     * of mask) receives the lookup; {@code resolveRefs} (default true, bit 2 of mask) follows references
     * to colour resources. An attribute the theme does not define throws IllegalArgumentException.
     */
    public static int resolveThemeColor(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int mask) {
        TypedValue value = (mask & 2) != 0 || typedValue == null ? new TypedValue() : typedValue;
        boolean resolve = (mask & 4) != 0 || resolveRefs;
        if (!context.getTheme().resolveAttribute(attr, value, resolve)) {
            throw new IllegalArgumentException("Theme attribute not set: " + context.getResources().getResourceName(attr));
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // A colour resource (e.g. a colour state list), or an unresolved reference to one.
        return ContextCompat.getColor(context, value.type == TypedValue.TYPE_REFERENCE ? value.data : value.resourceId);
    }

    public static int resolveThemeColor$default(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int mask) {
        return resolveThemeColor(context, attr, typedValue, resolveRefs, mask);
    }

    public static int resolveColor$default(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int mask) {
        return resolveThemeColor(context, attr, typedValue, resolveRefs, mask);
    }

    /** Moves the calendar back to midnight (00:00:00.000) of its day. */
    public static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
