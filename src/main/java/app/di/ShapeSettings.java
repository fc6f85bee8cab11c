package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherUserInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user profiles the launcher shows apps of (the main user, work and private profiles), over
 * UserManager and LauncherApps: a profile is stored in the database by its serial number and
 * turned back into a UserHandle here. It also answers the icon shape and the colour scheme that
 * the icon code renders with.
 */
public final class ShapeSettings {
    private final Context context;
    private final SharedPreferences prefs;
    private final UserManager userManager;
    private final UserState userState;

    public ShapeSettings(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        this.userState = new UserState((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE));
    }

    /**
     * The profile stored under serial, or null when no such profile exists (any more).
     */
    public UserHandle getUserForSerial(long serial) {
        return userManager.getUserForSerialNumber(serial);
    }

    /** The same as getUserForSerial: items keep their profile as a serial. */
    public UserHandle getUserHandle(long serial) {
        return getUserForSerial(serial);
    }

    /**
     * The serial the database stores for user; -1 when the user is not a profile of this device.
     */
    public long getSerialForUser(UserHandle user) {
        return userManager.getSerialNumberForUser(user);
    }

    /** The same as getSerialForUser. */
    public long getSerial(UserHandle user) {
        return getSerialForUser(user);
    }

    /** The user the launcher itself runs as. */
    public UserHandle getUser() {
        return Process.myUserHandle();
    }

    /** Items of no other profile belong to the launcher's own user. */
    public UserHandle getDefaultUser() {
        return getUser();
    }

    /** True for the launcher's own user; icons of every other profile get the profile badge. */
    public boolean isMainUser(UserHandle user) {
        return getUser().equals(user);
    }

    public UserState getUserState() {
        return userState;
    }

    /** The icon shape chosen in the look settings (1 system, 2 circle, 3 squircle, 4 rounded square). */
    public int getIconShape() {
        return prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 3);
    }

    /**
     * The colour scheme the launcher draws in: 1 in night mode, else 0. Custom icon colours are
     * stored per scheme.
     */
    public int getColorScheme() {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    /**
     * Which profiles are private spaces (Android 15). Its apps are flagged so that the app list
     * can hide them while the space is locked. A profile's type never changes, so each answer is
     * kept.
     */
    public static final class UserState {
        private final LauncherApps launcherApps;
        private final Map<UserHandle, Boolean> privateUsers = new ConcurrentHashMap<>();

        UserState(LauncherApps launcherApps) {
            this.launcherApps = launcherApps;
        }

        public boolean isPrivate(UserHandle user) {
            if (user == null || Build.VERSION.SDK_INT < 35) {
                return false;
            }
            Boolean known = privateUsers.get(user);
            if (known != null) {
                return known;
            }
            boolean isPrivate;
            try {
                LauncherUserInfo info = launcherApps.getLauncherUserInfo(user);
                isPrivate = info != null && UserManager.USER_TYPE_PROFILE_PRIVATE.equals(info.getUserType());
            } catch (SecurityException | IllegalArgumentException e) {
                // Only the default launcher may ask; until then the profile counts as not private
                // and is asked again next time.
                return false;
            }
            privateUsers.put(user, isPrivate);
            return isPrivate;
        }
    }
}
