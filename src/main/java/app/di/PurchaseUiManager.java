package app.di;

import android.content.Context;
import kotlin.Unit;

/**
 * The app's Lm0Client (and PlanClient): the Pro offers of the settings and the home-widget sheet. The tree has no
 * purchase screen that an offer could open (nothing hosts PlanPickerSheet), so opening an offer
 * logs it with the analytics facade.
 */
public final class PurchaseUiManager implements PlanClient {
    public final Context context;
    public final EventLogger eventLogger;

    public PurchaseUiManager(Context context, EventLogger eventLogger) {
        this.context = context;
        this.eventLogger = eventLogger;
    }

    @Override
    public Promo createPromo(boolean compact, PromoAnchor anchor) {
        return new Promo(context.getString(dralalio.launcher.R.string.upgrade_to_pro),
            context.getString(dralalio.launcher.R.string.purchase_view_plans), anchor, () -> {
                eventLogger.logEvent("pro_offer_" + anchor.name().toLowerCase(java.util.Locale.ROOT), null);
                return Unit.INSTANCE;
            });
    }
}
