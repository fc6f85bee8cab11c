package app.di;

/**
 * An installed icon pack as the settings list it: package, label, version code and whether the
 * pack can be applied to every app at once (not the export of Icon Pack Studio).
 */
public final class IconPackInfo {
    public final String packageName;
    public final String label;
    public final long version;
    public final boolean supportsAutoReplace;

    public IconPackInfo(String packageName, String label, long version, boolean supportsAutoReplace) {
        this.packageName = packageName;
        this.label = label;
        this.version = version;
        this.supportsAutoReplace = supportsAutoReplace;
    }
}
