package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;

/**
 * Builds a PreferencesStore from nine dependencies looked up in the scope, in the same order as
 * its constructor parameters.
 */
public final class PreferencesStoreFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    public PreferencesStoreFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object definition, Object parametersHolder) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;
        scope = (LsgxhOLdIgRjg) definition;
        params = (Xa36az9mrPH9XHaFjHN) parametersHolder;

        // Each lookup returns Object, and its cast happens only when the constructor is called. A
        // binding of the wrong type therefore fails there, after all nine lookups have run.
        Object dep1 = scope.pnLn5UpPPtF(ClassRefs.keyOf(FVCDwDilE9PWQC.class), null, null);
        Object dep2 = scope.pnLn5UpPPtF(ClassRefs.keyOf(SharedPreferences.class), null, null);
        Object dep3 = scope.pnLn5UpPPtF(ClassRefs.keyOf(Database.class), null, null);
        Object dep4 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ItemHolder.class), null, null);
        Object dep5 = scope.pnLn5UpPPtF(ClassRefs.keyOf(Cache.class), null, null);
        Object dep6 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ShapeSettings.class), null, null);
        Object dep7 = scope.pnLn5UpPPtF(ClassRefs.keyOf(StorageSource.class), null, null);
        Object dep8 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ShortcutHost.class), null, null);
        Object dep9 = scope.pnLn5UpPPtF(ClassRefs.keyOf(Tracker.class), null, null);

        // Reordering these casts must follow any change to the PreferencesStore parameter order.
        return new PreferencesStore(
                (FVCDwDilE9PWQC) dep1,
                (SharedPreferences) dep2,
                (Database) dep3,
                (ItemHolder) dep4,
                (Cache) dep5,
                (ShapeSettings) dep6,
                (StorageSource) dep7,
                (ShortcutHost) dep8,
                (Tracker) dep9
        );
    }
}
