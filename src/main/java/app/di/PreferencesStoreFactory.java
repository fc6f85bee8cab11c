/*
 * Koin definition body that resolves nine unqualified bindings from the scope, among them Android
 * SharedPreferences and the save-system Database, and builds a PreferencesStore from them. Each
 * lookup is held as a plain Object and is cast only when it is passed to the constructor.
 */
package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PreferencesStoreFactory extends Lambda implements Function2 {

    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    public PreferencesStoreFactory() {
        // Arity 2 tells the Kotlin Lambda base that invoke takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;
        scope = (Scope) scopeObject;
        params = (ParametersHolder) parametersHolder;

        // All nine gets run before any cast. A binding of the wrong type therefore throws
        // ClassCastException only after every lookup has finished, while a missing binding stops
        // the sequence at its own line.
        Object scopeHolder = scope.get(ClassRefs.keyOf(StorageScope.class), null, null);
        Object preferences = scope.get(ClassRefs.keyOf(SharedPreferences.class), null, null);
        Object database = scope.get(ClassRefs.keyOf(Database.class), null, null);
        Object labels = scope.get(ClassRefs.keyOf(ItemHolder.class), null, null);
        Object cache = scope.get(ClassRefs.keyOf(Cache.class), null, null);
        Object users = scope.get(ClassRefs.keyOf(ShapeSettings.class), null, null);
        Object storage = scope.get(ClassRefs.keyOf(StorageSource.class), null, null);
        Object shortcuts = scope.get(ClassRefs.keyOf(ShortcutHost.class), null, null);
        Object tracker = scope.get(ClassRefs.keyOf(Tracker.class), null, null);

        // The casts follow the resolution order and must match the PreferencesStore constructor's
        // parameter order.
        return new PreferencesStore(
                (StorageScope) scopeHolder,
                (SharedPreferences) preferences,
                (Database) database,
                (ItemHolder) labels,
                (Cache) cache,
                (ShapeSettings) users,
                (StorageSource) storage,
                (ShortcutHost) shortcuts,
                (Tracker) tracker
        );
    }
}
