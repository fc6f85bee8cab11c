package app.di;

import android.content.Context;

/** Joins two summary parts with a two-argument format string such as "%1$s, %2$s". */
public final class SummaryFormatter {

    private SummaryFormatter() {
    }

    /**
     * Each part is its string resource when that id is not 0, else its text. Default-argument
     * bridge: bit 1 of mask clears firstRes, bit 2 secondRes, bit 8 first and bit 16 second.
     */
    public static String joinSummary(Context context, int formatRes, int firstRes, int secondRes, CharSequence first, CharSequence second, int mask) {
        if ((mask & 2) != 0) {
            firstRes = 0;
        }
        if ((mask & 4) != 0) {
            secondRes = 0;
        }
        if ((mask & 8) != 0) {
            first = null;
        }
        if ((mask & 16) != 0) {
            second = null;
        }
        CharSequence firstPart = firstRes != 0 ? context.getString(firstRes) : first;
        CharSequence secondPart = secondRes != 0 ? context.getString(secondRes) : second;
        return context.getString(formatRes, firstPart, secondPart);
    }
}
