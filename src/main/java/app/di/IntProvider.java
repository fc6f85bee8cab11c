package app.di;

import app.di.lib.ServiceLocator;
import app.di.lib.ServiceRegistry;

public final class IntProvider implements ValueProvider {
    /**
     * Shared instance; the class holds no state.
     */
    public static final IntProvider instance=new IntProvider();
    @Override
    public final Object getValue() {
        // Unused read of a static field; it loads ServiceLocator if it is not loaded yet.
        ServiceRegistry registry=ServiceLocator.instance;
        // The int from the provider is returned boxed as an Integer.
        return (int) Services.provider.getValue().getInt();
    }
}
