package app.di;

import android.os.UserHandle;

import java.util.Objects;

/**
 * The package and user an item belongs to. Two keys are equal when both name the same package
 * for the same user, so items, notifications and shortcut lists can be matched by key.
 */
public final class AppKey {
    public final String packageName;
    public final UserHandle user;

    public AppKey(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppKey)) {
            return false;
        }
        AppKey other = (AppKey) o;
        return packageName.equals(other.packageName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return 31 * packageName.hashCode() + Objects.hashCode(user);
    }
}
