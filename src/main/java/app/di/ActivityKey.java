package app.di;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

/** A launchable activity: the app (package and profile) and the activity's class name. */
public final class ActivityKey {
    public final PackageKey packageKey;
    public final String activityName;
    /** The activity's component (null without an activity name), and the profile it runs in. */
    public final ComponentName component;
    public final UserHandle user;

    public ActivityKey(PackageKey packageKey, String activityName) {
        this.packageKey = packageKey;
        this.activityName = activityName;
        this.component = activityName == null ? null : new ComponentName(packageKey.packageName, activityName);
        this.user = packageKey.user;
    }

    /** The activity of an app item: its key's package and user. */
    public ActivityKey(AppKey key, String activityName) {
        this(new PackageKey(key.packageName, key.user), activityName);
    }

    /** The activity LauncherApps lists. */
    public ActivityKey(LauncherActivityInfo info) {
        this(new PackageKey(info.getComponentName().getPackageName(), info.getUser()), info.getComponentName().getClassName());
    }

    /** The activity of an App row, its profile found from the row's serial. */
    public ActivityKey(ShapeSettings users, AppInfoEntry row) {
        this(new PackageKey(row.packageName, users.getUserForSerial(row.userSerial)), row.className);
    }

    public ComponentName getComponentName() {
        return component;
    }

    public String getPackageName() {
        return packageKey.packageName;
    }

    /** The activity's class name, as the app rows store it. */
    public String getFlatComponent() {
        return activityName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityKey)) {
            return false;
        }
        ActivityKey other = (ActivityKey) obj;
        return BooleanUtils.areEqual(packageKey, other.packageKey) && BooleanUtils.areEqual(activityName, other.activityName);
    }

    @Override
    public int hashCode() {
        return packageKey.hashCode() * 31 + (activityName == null ? 0 : activityName.hashCode());
    }
}
