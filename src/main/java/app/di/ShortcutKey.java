package app.di;

import java.util.Objects;

/**
 * A package of one user profile as the database stores it (the profile by its serial): what a
 * package or shortcut change of ShortcutHost names.
 */
public final class ShortcutKey {
    public final String packageName;
    public final long userSerial;

    public ShortcutKey(String packageName, long userSerial) {
        this.packageName = packageName;
        this.userSerial = userSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) {
            return false;
        }
        ShortcutKey other = (ShortcutKey) o;
        return packageName.equals(other.packageName) && userSerial == other.userSerial;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, userSerial);
    }

    @Override
    public String toString() {
        return packageName + "/" + userSerial;
    }
}
