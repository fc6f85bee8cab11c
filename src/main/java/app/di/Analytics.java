package app.di;

import android.os.Bundle;

import timber.log.Timber;

/**
 * The app's analytics facade. Events stay on the device: each one is written to the log through
 * Timber under the "Analytics" tag, with its parameters when there are any; nothing is sent out.
 */
public class Analytics implements EventLogger {
    public static final String TAG = "Analytics";

    @Override
    public void logEvent(String name, Bundle params) {
        if (params == null || params.isEmpty()) {
            Timber.tag(TAG).i("event %s", name);
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
            }
            Timber.tag(TAG).i("event %s {%s}", name, sb);
        }
    }

    /** An event without parameters. */
    public void logEvent(String name) {
        logEvent(name, null);
    }

    /** The same as logEvent(name), under the name the icon-pack code uses. */
    public void track(String name) {
        logEvent(name, null);
    }

    /** The same as logEvent(name), under the name the purchase code uses. */
    public void log(String name) {
        logEvent(name, null);
    }

    /** Logs an event without parameters through the given logger. */
    public static void logEvent(EventLogger logger, String name) {
        logger.logEvent(name, null);
    }
}
