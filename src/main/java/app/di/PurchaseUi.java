package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Pro purchase UI manager: shows the purchase screens for the settings components
 * (SettingsComponent.purchaseUiManager).
 */
public interface PurchaseUi {

    /**
     * The Pro offer shown at anchor: its text (compact picks the short wording) and the action that
     * opens the purchase screen for it.
     */
    Promo createPromo(boolean compact, PromoAnchor anchor);

    /** One Pro offer: title and description as shown, and opening it shows the purchase screen. */
    final class Promo {
        public final CharSequence title;
        public final CharSequence description;
        public final PromoAnchor anchor;
        public final Function0<Unit> open;

        public Promo(CharSequence title, CharSequence description, PromoAnchor anchor, Function0<Unit> open) {
            this.title = title;
            this.description = description;
            this.anchor = anchor;
            this.open = open;
        }
    }
}
