/*
 * Koin definition that builds a WidgetScreenViewModel from sixteen dependencies resolved out of
 * the calling scope, covering screen state, item and resource loading, theming, shortcuts,
 * analytics, storage, networking, icon packs, widgets and permissions. Every lookup is by type
 * with null qualifier and null parameters, and the results are passed positionally, so the order
 * of the get calls must track the constructor's parameter list.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Extends Kotlin's Lambda with Function2 so Koin can run it as a definition taking the scope and
 * its parameters.
 */
public final class WidgetScreenDefinition extends Lambda implements Function2 {
    public static final WidgetScreenDefinition INSTANCE = new WidgetScreenDefinition();

    public WidgetScreenDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // Arguments are resolved left to right, ScreenState.Payload first and PermissionBridge
        // last; if any lookup throws, the ones before it have already been resolved and no view
        // model is created.
        return new WidgetScreenViewModel((ScreenState.Payload) scope.get(ClassRefs.of(ScreenState.Payload.class),
                null, null),
                (ItemSource) scope.get(ClassRefs.of(ItemSource.class),
                null, null),
                (ResourceLoader) scope.get(ClassRefs.of(ResourceLoader.class),
                null, null),
                (ItemHolder) scope.get(ClassRefs.of(ItemHolder.class),
                null, null),
                (ThemeStore) scope.get(ClassRefs.of(ThemeStore.class),
                null, null),
                (SesameShortcutOpener) scope.get(ClassRefs.of(SesameShortcutOpener.class),
                null, null),
                (AppRepository) scope.get(ClassRefs.of(AppRepository.class),
                null, null),
                (Analytics) scope.get(ClassRefs.of(Analytics.class),
                null, null),
                (AppEnvironment) scope.get(ClassRefs.of(AppEnvironment.class),
                null, null),
                (Database) scope.get(ClassRefs.of(Database.class),
                null, null),
                (ScreenOptions) scope.get(ClassRefs.of(ScreenOptions.class),
                null, null),
                (NetworkApi) scope.get(ClassRefs.of(NetworkApi.class),
                null, null),
                (ScreenPolicy) scope.get(ClassRefs.of(ScreenPolicy.class),
                null, null),
                (IconPackManager) scope.get(ClassRefs.of(IconPackManager.class),
                null, null),
                (WidgetRegistry) scope.get(ClassRefs.of(WidgetRegistry.class),
                null, null),
                (PermissionBridge) scope.get(ClassRefs.of(PermissionBridge.class),
                null, null));
    }
}
