/*
 * Supplies the provider from ComponentCoordinator's components, fetched again on every get call.
 */
package app.di;

public final class SingletonProvider implements Supplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    @Override
    public final Object get() {
        return ComponentCoordinator.INSTANCE.getComponents().getProvider();
    }
}
