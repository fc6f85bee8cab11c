package app.di;

import android.os.Bundle;

/**
 * The app's event log: one named event with optional parameters.
 */
public interface EventLogger {
    void logEvent(String name, Bundle params);

    /**
     * The compiled default-argument forms of logEvent: bit 2 of the mask means the parameters
     * were left out.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void logEvent$default(EventLogger logger, String name, Bundle params, int mask, Object marker) {
            if ((mask & 2) != 0) {
                params = null;
            }
            logger.logEvent(name, params);
        }

        /** The same call under the name some screens use. */
        public static void onEvent(EventLogger logger, String name, Bundle params, int mask, Object marker) {
            logEvent$default(logger, name, params, mask, marker);
        }
    }
}
