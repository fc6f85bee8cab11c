package app.di;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;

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
        this.apps = new Apps(context, (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE));
    }

    /** The apps of every user profile, through the system's LauncherApps service. */
    public static final class Apps {
        private final Context context;
        private final LauncherApps launcherApps;

        Apps(Context context, LauncherApps launcherApps) {
            this.context = context;
            this.launcherApps = launcherApps;
        }

        /**
         * Opens the system details of the app of {@code key}, for the key's user: the settings'
         * details page of the package for this user, through LauncherApps for another profile. The
         * activity name is the item's activity when it has one; the details page is the package's
         * either way.
         */
        public void showAppDetails(AppKey key, String activityName, Rect sourceBounds, Bundle options) {
            if (key.user == null || Process.myUserHandle().equals(key.user)) {
                Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", key.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                details.setSourceBounds(sourceBounds);
                context.startActivity(details, options);
                return;
            }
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
        public void removeItem(ListItem item) {
            KoinJavaComponent.<Database>get(Database.class).shortcutDao().delete(item.itemId.id);
            KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).onItemsChanged(Collections.emptySet(), Collections.emptySet(), Collections.singleton(item));
        }
    }
}
