package app.di;

import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

/**
 * What LauncherApps lists for a user profile: one of its shortcuts (a dynamic, manifest or pinned
 * one), or the profile itself in the profile list, which has no shortcut (info null).
 */
public final class ShortcutEntry {
    public final UserHandle user;
    public final ShortcutInfo info;

    public ShortcutEntry(UserHandle user, ShortcutInfo info) {
        this.user = user;
        this.info = info;
    }
}
