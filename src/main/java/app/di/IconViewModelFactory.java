/*
 * Supplies an IconViewModel to Koin by casting the first argument to a Scope and passing the
 * IconPackManager, ItemSource, ShapeSettings and NotificationAccess resolved from it to the
 * constructor in that order.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Koin definition of the IconViewModel, built from four scope lookups.
 */
public final class IconViewModelFactory extends Lambda implements Function2 {
    public static final IconViewModelFactory INSTANCE = new IconViewModelFactory();

    public IconViewModelFactory() {
        // Arity 2 matches Koin's definition shape of a scope plus parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The params argument is ignored.
        var s = (Scope) scope;
        return new IconViewModel(
            (IconPackManager) s.get(Reflection.getOrCreateKotlinClass(IconPackManager.class), null, null),
            (ItemSource) s.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null),
            (ShapeSettings) s.get(Reflection.getOrCreateKotlinClass(ShapeSettings.class), null, null),
            (NotificationAccess) s.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null));
    }
}
