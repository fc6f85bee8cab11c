package app.di;

import android.os.UserHandle;

/**
 * An app of one user profile: its package name and the profile's UserHandle. Equal keys name the
 * same app of the same profile.
 */
public final class PackageKey {
    public final String packageName;
    public final UserHandle user;

    public PackageKey(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageKey)) {
            return false;
        }
        PackageKey other = (PackageKey) obj;
        return BooleanUtils.areEqual(packageName, other.packageName) && BooleanUtils.areEqual(user, other.user);
    }

    @Override
    public int hashCode() {
        int result = packageName == null ? 0 : packageName.hashCode();
        return result * 31 + (user == null ? 0 : user.hashCode());
    }

    @Override
    public String toString() {
        return "PackageKey(packageName=" + packageName + ", user=" + user + ')';
    }
}
