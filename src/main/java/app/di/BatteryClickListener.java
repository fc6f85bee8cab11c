package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's battery switch: shows or hides the battery with Pro, else opens the Pro offer. */
public final class BatteryClickListener extends Lambda implements Function2 {
    public final Session settingsHost;

    public BatteryClickListener(Session settingsHost) {
        super(2);
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // Without Pro the tap opens the Pro offer and the stored flag stays as it was.
        if (!this.settingsHost.licenseState.isPro()) {
            this.settingsHost.promoProvider.createPromo(false, PromoAnchor.BATTERY).open.invoke();
            return Unit.INSTANCE;
        }
        boolean enabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false);
        this.settingsHost.preferences.edit().putBoolean("dralalio.launcher.key.SHOW_BATTERY", !enabled).apply();
        return Unit.INSTANCE;
    }
}
