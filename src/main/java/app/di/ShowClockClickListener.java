/*
 * Flips the stored show-clock preference on each call, ignoring both arguments; a missing value
 * counts as shown.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's clock switch: shows or hides the clock. */
public final class ShowClockClickListener extends Lambda implements Function2 {
    public final Session settingsHost;

    public ShowClockClickListener(Session settingsHost) {
        super(2);
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // With the default of true, the first tap on a fresh install stores false and hides the
        // clock.
        boolean enabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
        // apply() writes the change in the background rather than waiting for the disk.
        this.settingsHost.preferences.edit().putBoolean("dralalio.launcher.key.SHOW_CLOCK", !enabled).apply();
        return Unit.INSTANCE;
    }
}
