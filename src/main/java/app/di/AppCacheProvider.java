package app.di;

import dralalio.launcher.savesystem.Database;

import org.koin.java.KoinJavaComponent;

/** The stored app rows (labels, icons) of the launcher database the app's Koin container holds. */
public final class AppCacheProvider {
    private AppCacheProvider() {}

    public static DataStore get() {
        Database database = KoinJavaComponent.get(Database.class);
        return database.dataStore();
    }
}
