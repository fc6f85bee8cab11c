/*
 * Builds a ComponentPack for Koin by pulling five dependencies out of the calling scope. Each one
 * is looked up by its Kotlin class with no qualifier and no parameters, then passed to the
 * constructor in order.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ComponentFactory extends Lambda implements Function2 {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    public ComponentFactory() {
        // Arity 2 tells the Kotlin runtime that this lambda takes the scope and the parameters
        // holder.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // Koin passes the resolving scope as the receiver, so any other object here fails the cast
        // with a ClassCastException.
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // Argument order mirrors the ComponentPack constructor; ApiClient and ThemeService resolve to
        // the same default bindings used by the other factories here.
        return new ComponentPack(
            (ItemStore) (scope.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null)),
            (ApiClient) (scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null)),
            (PackageFilter) (scope.get(Reflection.getOrCreateKotlinClass(PackageFilter.class), null, null)),
            (ExternalAppChecker) (scope.get(Reflection.getOrCreateKotlinClass(ExternalAppChecker.class), null, null)),
            (ThemeService) (scope.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null))
        );
    }
}
