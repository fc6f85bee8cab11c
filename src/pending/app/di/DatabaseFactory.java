package app.di;

import dralalio.launcher.savesystem.Database;

/**
 * Factory lambda that builds a DatabaseHolder from five dependencies in the scope.
 */
public final class DatabaseFactory extends LambdaBase implements TwoArgFunction {

    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a DatabaseHolder.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        ScopeContext scopeContext = (ScopeContext) scopeArg;
        // The parameters holder is cast but unused, so the holder depends only on scope bindings.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Lookups run in source order with null qualifier and parameters; the first one that fails
        // stops the build.
        PathProvider sharedPreferencesStore = (PathProvider)          scopeContext.resolve(ClassRefs.keyOf(PathProvider.class),          null, null);
        Database database = (Database) scopeContext.resolve(ClassRefs.keyOf(Database.class), null, null);
        ServiceOne infoProvider         = (ServiceOne)           scopeContext.resolve(ClassRefs.keyOf(ServiceOne.class),           null, null);
        ShapeSettings      shapeRepository = (ShapeSettings) scopeContext.resolve(ClassRefs.keyOf(ShapeSettings.class), null, null);
        ShortcutHost           serviceSetRegistrar   = (ShortcutHost)             scopeContext.resolve(ClassRefs.keyOf(ShortcutHost.class),             null, null);
        // Argument order must match the DatabaseHolder constructor; match arguments by type rather
        // than by variable name.
        return new DatabaseHolder(sharedPreferencesStore, database, infoProvider, shapeRepository, serviceSetRegistrar);
    }
}
