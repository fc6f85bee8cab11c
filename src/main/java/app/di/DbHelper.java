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

    /**
     * One step of a data class hash chain: adds the string's hash (0 for null) to the running
     * hash and multiplies by the given factor.
     */
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
