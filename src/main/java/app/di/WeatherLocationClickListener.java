package app.di;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's weather switch: turns the weather on (finding its location) or off with Pro, else opens the Pro offer. */
public final class WeatherLocationClickListener extends Lambda implements Function2 {
    public final Session settingsHost;

    public WeatherLocationClickListener(Session settingsHost) {
        super(2);
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // Without Pro the tap opens the Pro offer and the stored flag stays as it was.
        if (!this.settingsHost.licenseState.isPro()) {
            this.settingsHost.promoProvider.createPromo(false, PromoAnchor.WEATHER).open.invoke();
            return Unit.INSTANCE;
        }
        boolean enabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
        this.settingsHost.preferences.edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", !enabled).apply();
        // Turning the weather on looks up the device's location for it.
        if (!enabled) {
            WeatherLocationUpdaterKt.showWeatherLocationDialog(this.settingsHost, (Context) context);
        }
        return Unit.INSTANCE;
    }
}
