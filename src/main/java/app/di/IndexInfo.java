package app.di;

/**
 * The key of an App row in the unique index app_entity_pcu_index: package, class and user serial,
 * with the row id.
 */
public final class IndexInfo {
    public final int id;
    public final String packageName;
    public final String className;
    public final long userSerial;

    public IndexInfo(int id, String packageName, String className, long userSerial) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.userSerial = userSerial;
    }
}
