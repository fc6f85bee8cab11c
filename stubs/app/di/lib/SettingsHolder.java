// Stand-in for the obfuscated Google Play services holder of the settings-builder provider that the copied
// AppSettingsProvider reads (not served by any registry; the app has a SettingsHolder of its own, so the copy
// imports this one): no flag provider here, so the settings it builds are the empty default value.
package app.di.lib;

import app.di.Services;

public final class SettingsHolder {
    public static final BuilderProvider settingsProvider = new BuilderProvider();

    public static final class BuilderProvider {
        public Services.Builder get() {
            return Services.factory.create();
        }
    }
}
