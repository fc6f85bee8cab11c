package app.di;

import android.content.SharedPreferences;

/**
 * The settings session a screen's rows act through (ServiceFactory.createSession builds one per
 * screen controller). Rows such as the silent-notifications switch write their flags into its
 * preferences, the launcher's shared settings that the rest of the app reads.
 */
public final class Session {
    public final SharedPreferences preferences;

    public Session(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
