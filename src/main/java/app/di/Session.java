package app.di;

import android.content.SharedPreferences;

/**
 * The settings session a screen's rows act through (ServiceFactory.createSession builds one per
 * screen controller). Rows such as the silent-notifications switch write their flags into its
 * preferences, the launcher's shared settings that the rest of the app reads.
 */
public final class Session {
    public final SharedPreferences preferences;
    /** The dialog manager the session's sub-settings dialogs (such as the analytics one) are shown through. */
    public final ShortcutRepository2 dialogManager;

    public Session(SharedPreferences preferences) {
        this(preferences, null);
    }

    public Session(SharedPreferences preferences, ShortcutRepository2 dialogManager) {
        this.preferences = preferences;
        this.dialogManager = dialogManager;
    }
}
