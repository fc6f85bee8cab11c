package app.di;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import dralalio.launcher.savesystem.Database;

import org.koin.java.KoinJavaComponent;

import java.util.Collections;

/**
 * The launcher's access to the system's app services; items open their app's details through
 * {@link #apps}.
 */
public final class LauncherHost {
    public final Apps apps;

    public LauncherHost(Context context) {
        this.apps = new Apps((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE));
    }

    /** The apps of every user profile, through the system's LauncherApps service. */
    public static final class Apps {
        private final LauncherApps launcherApps;

        Apps(LauncherApps launcherApps) {
            this.launcherApps = launcherApps;
        }

        /**
         * Opens the system details of the app of {@code key}, for the key's user. The activity
         * name is the item's activity when it has one; the details page is the package's either
         * way.
         */
        public void showAppDetails(AppKey key, String activityName, Rect sourceBounds, Bundle options) {
            ComponentName component = new ComponentName(key.packageName, activityName != null ? activityName : "");
            launcherApps.startAppDetailsActivity(component, key.user, sourceBounds, options);
        }

        /** Starts the activity in its own user profile (an app of another profile is started this way). */
        public void startMainActivity(ActivityKey key, Rect sourceBounds, Bundle options) {
            launcherApps.startMainActivity(key.component, key.user, sourceBounds, options);
        }

        /**
         * Starts a shortcut of the package through the system; false when the system could not
         * (the shortcut is gone or disabled, or the launcher may not start shortcuts).
         */
        public boolean startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle options, UserHandle user) {
            try {
                launcherApps.startShortcut(packageName, shortcutId, sourceBounds, options, user);
                return true;
            } catch (ActivityNotFoundException | IllegalStateException | SecurityException e) {
                ErrorReporter.report(e, null);
                return false;
            }
        }

        /** Deletes a user-made item's row and takes the item out of the feeds. */
        public void removeItem(CustomWidgetConfig item) {
            KoinJavaComponent.<Database>get(Database.class).shortcutDao().delete(item.itemId.id);
            KoinJavaComponent.<PagerRef>get(PagerRef.class).onItemsChanged(Collections.emptySet(), Collections.emptySet(), Collections.singleton(item));
        }
    }
}
