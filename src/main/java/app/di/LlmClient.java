package app.di;

import java.util.Collections;
import java.util.List;

/**
 * The Pro purchase model: the state of the user's Pro licence and products, handed to every
 * settings component (SettingsComponent.purchaseModel).
 */
public interface LlmClient {
    /**
     * The Pro products on offer (the changelog of the advanced settings is built with them); a
     * model that has loaded none has none to offer.
     */
    default List<?> getProducts() {
        return Collections.emptyList();
    }

    /**
     * Whether the app-list loader tries its check of the app's signatures (AppListLoader) again
     * after a try that found none; the loader bounds and spaces the tries itself.
     */
    default boolean shouldRetry() {
        return true;
    }

    /** Whether the Pro features are unlocked; a model that has loaded no purchase has not. */
    default boolean isAvailable() {
        return false;
    }

    /**
     * Tells listener of each change of the purchases; notifyNow tells it once at once too. A model
     * that loads no purchases has no change to tell.
     */
    default void addListener(SessionListener listener, boolean notifyNow) {
        if (notifyNow) {
            listener.onSessionEvent(new SessionEvent("purchases"));
        }
    }

    /** Told of a change of the session: here, of the purchases. */
    interface SessionListener {
        void onSessionEvent(SessionEvent event);
    }
}
