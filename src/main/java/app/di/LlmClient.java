package app.di;

import java.util.Collections;
import java.util.List;

/**
 * The Pro purchase model: the state of the user's Pro licence and products, handed to every
 * settings component (SettingsComponent.purchaseModel). Members are added as their callers return.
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
}
