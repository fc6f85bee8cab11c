/*
 * Builds a SettingsRepository for Koin from five dependencies resolved out of the given Scope. The
 * params argument is never read.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class SettingsFactory extends Lambda implements Function2 {
    public static final SettingsFactory INSTANCE = new SettingsFactory();

    public SettingsFactory() {
        // Arity 2 lets Koin store this object as its two-argument definition function.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        var s = (Scope) scope;
        // Lookups run in argument order, so a missing binding for ThemeService, for example,
        // throws only after the earlier lookups have already run.
        return new SettingsRepository(
            (KeyboardFocusState) s.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null),
            (DisplayScale) s.get(Reflection.getOrCreateKotlinClass(DisplayScale.class), null, null),
            (ItemSource) s.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null),
            (ThemeService) s.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null),
            (PrefsSource) s.get(Reflection.getOrCreateKotlinClass(PrefsSource.class), null, null));
    }
}
