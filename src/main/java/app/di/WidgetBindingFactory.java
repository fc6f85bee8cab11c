/*
 * Constructs a WidgetBindingImpl for Koin. invoke casts the first argument to a Scope, fetches six
 * dependencies by class, including WidgetChooser.Factory and the launcher's WidgetManager, and
 * hands them to the constructor in order.
 */
package app.di;

import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class WidgetBindingFactory extends Lambda implements Function2 {
    public static final WidgetBindingFactory INSTANCE = new WidgetBindingFactory();

    public WidgetBindingFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // A first argument that is not a Scope throws ClassCastException. The params argument is
        // ignored.
        var s = (Scope) scope;
        // WidgetChooser.Factory is looked up by its nested class, so it must be registered under
        // that exact type.
        return new WidgetBindingImpl(
            (WidgetChooser.Factory) s.get(Reflection.getOrCreateKotlinClass(WidgetChooser.Factory.class), null, null),
            (ActivityHub) s.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null),
            (Analytics) s.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null),
            (NotificationAccess) s.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null),
            (WidgetManager) s.get(Reflection.getOrCreateKotlinClass(WidgetManager.class), null, null),
            (ThemeService) s.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null));
    }
}
