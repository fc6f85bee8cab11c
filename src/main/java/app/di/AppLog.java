package app.di;

import timber.log.Timber;

/** The app list's log of what the database tasks did to the app rows (Timber, tag "AppLog"). */
public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public void log(String message) {
        Timber.tag("AppLog").d(message);
    }
}
