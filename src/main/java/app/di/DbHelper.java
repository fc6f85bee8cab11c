package app.di;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * SQL helpers for the launcher database.
 */
public final class DbHelper {
    private DbHelper() {
    }

    /**
     * Runs each statement in order; the first failing one throws and the rest are not run.
     */
    public static void execute(SupportSQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
