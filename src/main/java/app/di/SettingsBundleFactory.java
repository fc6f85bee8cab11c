/*
 * Builds a SettingsBundle for Koin from three app types plus the Android PackageManager and
 * Context, all five resolved from the scope by Kotlin class.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SettingsBundleFactory extends Lambda implements Function2 {
    public static final SettingsBundleFactory INSTANCE = new SettingsBundleFactory();

    public SettingsBundleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope scope = (Scope) arg1;
        ParametersHolder params = (ParametersHolder) arg2;
        // PackageManager and Context are fetched as ordinary bindings, so both must be registered
        // as Koin definitions visible here. Otherwise the lookup throws before the bundle is
        // created.
        return new SettingsBundle(
            (ShapeSettings) (scope.get(Reflection.getOrCreateKotlinClass(ShapeSettings.class), null, null)),
            (DisplayScale) (scope.get(Reflection.getOrCreateKotlinClass(DisplayScale.class), null, null)),
            (ItemHolder) (scope.get(Reflection.getOrCreateKotlinClass(ItemHolder.class), null, null)),
            (PackageManager) (scope.get(Reflection.getOrCreateKotlinClass(PackageManager.class), null, null)),
            (Context) (scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null))
        );
    }
}
