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

    /** The Pro offers, which getPromotion shows. */
    private final PurchaseUi offers;

    public FeatureManager(PurchaseUi offers) {
        this.offers = offers;
    }

    /** The Pro offer of a locked feature, shown from source; compact picks the short wording. */
    public Promotion getPromotion(boolean compact, PromoAnchor source) {
        PurchaseUi.Promo promo = offers.createPromo(compact, source);
        return new Promotion(promo.title, promo.description, promo.open);
    }

    /** A Pro offer as a sheet shows it: its headline, its text and what opening it does. */
    public static final class Promotion {
        public final CharSequence headline;
        public final CharSequence body;
        private final kotlin.jvm.functions.Function0<kotlin.Unit> open;

        public Promotion(CharSequence headline, CharSequence body, kotlin.jvm.functions.Function0<kotlin.Unit> open) {
            this.headline = headline;
            this.body = body;
            this.open = open;
        }

        public void open() {
            open.invoke();
        }
    }
}
