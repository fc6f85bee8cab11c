package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The coin-flip feature (with its licensed sound), switched on from remote config.
 */
public final class CoinFlipFeature {
    public static final Companion Companion = new Companion(null);

    /** Remote-config flag that enables the feature; absent means off. */
    public static final String CONFIG_KEY = "enable_coin_flip";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /** True only when remote config explicitly turns the feature on. */
        public boolean isAvailable(RemoteConfig config) {
            return Boolean.TRUE.equals(config.getValue(CONFIG_KEY));
        }
    }
}
