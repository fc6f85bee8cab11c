package app.di;

import android.content.Context;
import kotlin.Unit;

/**
 * The app's PurchaseUi (and PlanClient): the Pro offers of the settings and the home-widget sheet. Opening an offer
 * logs it with the analytics facade and shows the plans (PlansDialog) through the dialog manager.
 */
public final class PurchaseUiManager implements PlanClient {
    /** The store's products of the monthly, yearly and lifetime plans (x.sub.pro.PERIOD and x.iap.pro.y, as MiscUtils reads them). */
    public static final SkuSet<String> PLANS = new SkuSet<>("dralalio.sub.pro.monthly", "dralalio.sub.pro.yearly", "dralalio.iap.pro.lifetime");

    public final Context context;
    public final EventLogger eventLogger;
    public final DialogManager dialogs;
    public final BillingSource billing;
    public final PurchaseCache purchases;
    /** Whether the device is online: offline, the plans give way to the no-network sheet. */
    public final NetworkApi network;

    public PurchaseUiManager(Context context, EventLogger eventLogger, DialogManager dialogs, BillingSource billing, PurchaseCache purchases, NetworkApi network) {
        this.context = context;
        this.eventLogger = eventLogger;
        this.dialogs = dialogs;
        this.billing = billing;
        this.purchases = purchases;
        this.network = network;
    }

    @Override
    public Promo createPromo(boolean compact, PromoAnchor anchor) {
        return new Promo(context.getString(dralalio.launcher.R.string.upgrade_to_pro),
            context.getString(dralalio.launcher.R.string.purchase_view_plans), anchor, () -> {
                eventLogger.logEvent("pro_offer_" + anchor.name().toLowerCase(java.util.Locale.ROOT), null);
                dialogs.openDialog(true, null, new PlansDialog(this));
                return Unit.INSTANCE;
            });
    }
}
