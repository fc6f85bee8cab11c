package app.di;

import android.content.SharedPreferences;

/**
 * The launcher's theme source: whether the look settings force dark or light (DARK_BACKGROUND_MODE
 * "dark" / "light") or follow the system (any other value, or none).
 */
public class SingleDependencySource {
    private final SharedPreferences prefs;

    public SingleDependencySource(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** TRUE for a forced dark theme, FALSE for a forced light one, null to follow the system. */
    public Boolean darkModeOverride() {
        String mode = prefs.getString("dralalio.launcher.key.DARK_BACKGROUND_MODE", null);
        if ("dark".equals(mode)) {
            return Boolean.TRUE;
        }
        if ("light".equals(mode)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
