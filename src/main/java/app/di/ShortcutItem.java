package app.di;

import android.content.pm.LauncherActivityInfo;

/**
 * An activity of a package that makes shortcuts (a shortcut-config activity), with its icon as the
 * app's icons are rendered.
 */
public final class ShortcutItem {
    public final LauncherActivityInfo info;
    public final PackageKey packageKey;
    public final IconResult icon;

    public ShortcutItem(LauncherActivityInfo info, PackageKey packageKey, IconResult icon) {
        this.info = info;
        this.packageKey = packageKey;
        this.icon = icon;
    }
}
