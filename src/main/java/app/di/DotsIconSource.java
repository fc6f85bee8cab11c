package app.di;

/** An icon of the built-in dots pack, whose package is the marker "~dots~". */
public final class DotsIconSource extends IconPackEntry {
    public final String packageName;

    public DotsIconSource(String iconName, String packageName, String requirements) {
        super(iconName, requirements);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
