package app.di;

import android.content.Context;

/** String helpers of the feature texts (titles that join a name with a version or state). */
public class FeatureManager {

    /**
     * Formats formatRes with two arguments, each either a string resource or, when its resource
     * is 0, the given text. Bits of mask take the defaults of the compiled Kotlin form: bit 1
     * (2) firstRes = 0, bit 2 (4) secondRes = 0, bit 3 (8) firstText = null, bit 4 (16)
     * secondText = null.
     */
    public static String getString(Context context, int formatRes, int firstRes, int secondRes,
                                   CharSequence firstText, CharSequence secondText, int mask) {
        if ((mask & 2) != 0) {
            firstRes = 0;
        }
        if ((mask & 4) != 0) {
            secondRes = 0;
        }
        if ((mask & 8) != 0) {
            firstText = null;
        }
        if ((mask & 16) != 0) {
            secondText = null;
        }
        Object first = firstRes != 0 ? context.getString(firstRes) : firstText;
        Object second = secondRes != 0 ? context.getString(secondRes) : secondText;
        return context.getString(formatRes, first, second);
    }
}
