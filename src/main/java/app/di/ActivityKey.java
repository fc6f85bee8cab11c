package app.di;

/** A launchable activity: the app (package and profile) and the activity's class name. */
public final class ActivityKey {
    public final PackageKey packageKey;
    public final String activityName;

    public ActivityKey(PackageKey packageKey, String activityName) {
        this.packageKey = packageKey;
        this.activityName = activityName;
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
