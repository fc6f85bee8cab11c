package app.di;

/**
 * Where an item's icon comes from: the app's own icon (DefaultIconSource), the dots pack
 * (DotsIconSource) or a drawable of an icon pack (IconPackIconSource). Every source keeps the
 * name of the icon and the requirements it was chosen with.
 */
public abstract class IconPackEntry {
    public final String iconName;
    public final String requirements;

    protected IconPackEntry(String iconName, String requirements) {
        this.iconName = iconName;
        this.requirements = requirements;
    }

    /** The icon pack's package: "" for the app's own icon, "~dots~" for the dots pack. */
    public abstract String getPackageName();

    /** The icon pack's package, under the name a pick's record reads it. */
    public String getIconPackName() {
        return getPackageName();
    }
}
