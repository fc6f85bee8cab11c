package app.di;

/**
 * An item whose icon the icon renderer draws: the app or shortcut of package packageName (the
 * activity activityName, when it names one) of the profile with serial userId, of kind type
 * (1 and 3 are drawn without the owning app's badge), in the colour color (0 when none was set).
 */
public final class LauncherItem {
    public final long userId;
    public final String packageName;
    public final String activityName;
    public final int type;
    public final Integer color;

    public LauncherItem(long userId, String packageName, String activityName, int type, Integer color) {
        this.userId = userId;
        this.packageName = packageName;
        this.activityName = activityName;
        this.type = type;
        this.color = color;
    }
}
