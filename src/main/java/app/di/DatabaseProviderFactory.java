/*
 * Builds a DatabaseProvider for Koin: invoke casts its first argument to a Scope, fetches nine
 * dependencies from it by class, and passes them to the constructor in that order.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.scope.Scope;

public final class DatabaseProviderFactory extends Lambda implements Function2 {
    /**
     * One stateless instance serves every resolution.
     */
    public static final DatabaseProviderFactory INSTANCE = new DatabaseProviderFactory();

    public DatabaseProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The params argument is never read.
        var s = (Scope) scope;
        // Each get passes no qualifier and no parameters. If a type such as Database has no
        // definition in the scope, Koin throws before the constructor runs.
        return new DatabaseProvider(
            (DataPolicy) s.get(Reflection.getOrCreateKotlinClass(DataPolicy.class), null, null),
            (LockScreenApi) s.get(Reflection.getOrCreateKotlinClass(LockScreenApi.class), null, null),
            (AuthSource) s.get(Reflection.getOrCreateKotlinClass(AuthSource.class), null, null),
            (CoroutineScope) s.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null),
            (TransactionRunner) s.get(Reflection.getOrCreateKotlinClass(TransactionRunner.class), null, null),
            (Database) s.get(Reflection.getOrCreateKotlinClass(Database.class), null, null),
            (ShortcutHost) s.get(Reflection.getOrCreateKotlinClass(ShortcutHost.class), null, null),
            (FeedRepository) s.get(Reflection.getOrCreateKotlinClass(FeedRepository.class), null, null),
            (ExportSource) s.get(Reflection.getOrCreateKotlinClass(ExportSource.class), null, null));
    }
}
