package app.di;

import android.content.Context;

/** Text helpers of the purchase sheets. */
public final class DelayUtils {
    private DelayUtils() {
    }

    /**
     * Joins the parts with the two-argument pattern {@code patternRes}, in this order: the string
     * {@code firstRes}, the string {@code secondRes}, then {@code firstText} and {@code secondText};
     * a resource 0 or a null text is left out. {@code defaults} is the compiler's mask of the
     * arguments the caller left at their defaults (0 or null), so it changes nothing here.
     */
    public static String buildText(Context context, int patternRes, int firstRes, int secondRes,
                                   String firstText, String secondText, int defaults) {
        String result = null;
        Object[] parts = {
                firstRes != 0 ? context.getString(firstRes) : null,
                secondRes != 0 ? context.getString(secondRes) : null,
                firstText,
                secondText};
        for (Object part : parts) {
            if (part == null) {
                continue;
            }
            result = (result == null) ? (String) part : context.getString(patternRes, result, part);
        }
        return result != null ? result : "";
    }
}
