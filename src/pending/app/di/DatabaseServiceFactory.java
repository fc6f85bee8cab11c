package app.di;

import dralalio.launcher.savesystem.Database;

/**
 * Builds a StorageCoordinator from six dependencies. It uses the Database, Tracker, ShortcutHost,
 * ShapeSettings and StorageSource keys that PreferencesStoreFactory also reads, but in a different
 * order.
 */
public final class DatabaseServiceFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final DatabaseServiceFactory INSTANCE = new DatabaseServiceFactory();

    public DatabaseServiceFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object definition, Object parametersHolder) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;
        scope = (LsgxhOLdIgRjg) definition;
        params = (Xa36az9mrPH9XHaFjHN) parametersHolder;

        // The casts are deferred to the constructor call, so a type mismatch shows up only after
        // all six lookups have run.
        Object dep1 = scope.pnLn5UpPPtF(ClassRefs.keyOf(Database.class), null, null);
        Object dep2 = scope.pnLn5UpPPtF(ClassRefs.keyOf(FVCDwDilE9PWQC.class), null, null);
        Object dep3 = scope.pnLn5UpPPtF(ClassRefs.keyOf(Tracker.class), null, null);
        Object dep4 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ShortcutHost.class), null, null);
        Object dep5 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ShapeSettings.class), null, null);
        Object dep6 = scope.pnLn5UpPPtF(ClassRefs.keyOf(StorageSource.class), null, null);

        return new StorageCoordinator(
                (Database) dep1,
                (FVCDwDilE9PWQC) dep2,
                (Tracker) dep3,
                (ShortcutHost) dep4,
                (ShapeSettings) dep5,
                (StorageSource) dep6
        );
    }
}
