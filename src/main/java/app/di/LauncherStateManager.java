/*
 * Tracks two flags, whether this app resolves as the default home app and whether this build is
 * blocked, and notifies registered listeners only when either flag actually changes. The
 * constructor subscribes the manager to the home activity lifecycle callbacks and to the remote
 * config. onDefaultChanged rechecks the version block at most once a day but rechecks the default
 * launcher on every call. The first start time and a prompt-suppression flag are stored in
 * SharedPreferences, so they persist across runs.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LauncherStateManager implements LauncherStateObserver, FirstStartStore, LauncherPromptPolicy, ClientPolicy {
    public static final Companion Companion = new Companion(null);

    private static final String KEY_FIRST_START_TIME = "dralalio.launcher.key.FIRST_START_TIME";
    private static final String KEY_SUPPRESS_SET_LAUNCHER_PROMPT = "dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT";

    public final Context context;
    public final RemoteConfig remoteConfig;
    public final SharedPreferences prefs;

    /**
     * Starts as true, so the first refresh notifies listeners only if the result is false.
     */
    public boolean defaultLauncher = true;
    /**
     * Starts as false, so listeners are notified only once a check first finds the build blocked.
     */
    public boolean versionBlocked;
    public long lastCheckTime;
    public List<Listener> listeners = new ArrayList<>();

    public LauncherStateManager(
            Context context,
            RemoteConfig remoteConfig,
            SharedPreferences prefs,
            ActivityHub serviceTheta) {
        this.context = context;
        this.remoteConfig = remoteConfig;
        this.prefs = prefs;

        HomeActivityLifecycleCallbacks lifecycleCallbacks = serviceTheta.getLifecycleCallbacks();
        // Adds itself only when it is not already listed, so the list never holds this instance
        // twice.
        if (!lifecycleCallbacks.listeners.contains(this)) {
            lifecycleCallbacks.listeners.add(this);
        }
        remoteConfig.register(this);
    }

    @Override
    public boolean hasElapsedSince(long minTime) {
        // Before setFirstStartTime runs, the stored time defaults to a later clock reading. The
        // elapsed time is then zero or slightly negative, so any positive minTime fails.
        return System.currentTimeMillis() - getFirstStartTime() >= minTime;
    }

    @Override
    public void onDefaultChanged() {
        long currentTime = System.currentTimeMillis();
        // Rechecks the version at most once per 24 hours (86,400,000 ms); lastCheckTime starts at
        // zero, so the first call always checks. The default home app is checked on every call.
        if (currentTime > lastCheckTime + 24 * 60 * 60 * 1000) {
            lastCheckTime = currentTime;
            setVersionBlocked(computeVersionBlocked());
        }
        refreshDefaultLauncher();
    }

    @Override
    public void onHomeStopped() {
    }

    @Override
    public void setSuppressPrompt(boolean suppress) {
        // Writes only when the value differs from the stored one, which avoids redundant
        // preference writes.
        if (suppress != isSuppressPrompt()) {
            PreferenceWriter.putBoolean(this.prefs, KEY_SUPPRESS_SET_LAUNCHER_PROMPT, suppress);
        }
    }

    public void setVersionBlocked(boolean z) {
        // Listeners hear only real transitions; setting the same value again is a no-op.
        if (versionBlocked != z) {
            versionBlocked = z;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                it.next().onVersionBlockedChanged(z);
            }
        }
    }

    @Override
    public long getFirstStartTime() {
        // Falls back to the current time when nothing has been stored yet.
        return prefs.getLong(KEY_FIRST_START_TIME, System.currentTimeMillis());
    }

    @Override
    public boolean isSuppressPrompt() {
        return prefs.getBoolean(KEY_SUPPRESS_SET_LAUNCHER_PROMPT, false);
    }

    @Override
    public void refreshVersionBlock() {
        // Unlike onDefaultChanged, this check is not throttled and does not update lastCheckTime.
        setVersionBlocked(computeVersionBlocked());
    }

    @Override
    public void setFirstStartTime(long startTime) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(KEY_FIRST_START_TIME, startTime);
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        edit.apply();
    }

    @Override
    public void addListener(Listener listener) {
        // Adds without a duplicate check, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    @Override
    public boolean isVersionBlocked() {
        return versionBlocked;
    }

    /** The backend client sends no request while this build is blocked. */
    @Override
    public boolean isClientOutdated() {
        return versionBlocked;
    }

    @Override
    public boolean refreshDefaultLauncher() {
        boolean isDefault = true;
        PackageManager packageManager = this.context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveActivity = packageManager.resolveActivity(homeIntent, 0);
        try {
            // A null ResolveInfo or activityInfo means no home activity resolved, and the app is
            // then treated as not the default.
            if ((resolveActivity != null ? resolveActivity.activityInfo : null) != null) {
                isDefault = BooleanUtils.areEqual(this.context.getPackageName(), resolveActivity.activityInfo.packageName);
            } else {
                isDefault = false;
            }
        } catch (Exception e) {
            // If the check fails, the launcher is treated as the default one.
            ColorUtils.logError(e, null, 1);
        }

        // With the prompt suppressed, the manager reports itself as the default even when another
        // home app resolves.
        boolean reportedDefault = isDefault || isSuppressPrompt();
        if (this.defaultLauncher != reportedDefault) {
            this.defaultLauncher = reportedDefault;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                it.next().onDefaultLauncherChanged(reportedDefault);
            }
        }
        return reportedDefault;
    }

    // A build is blocked once it has expired, is below the minimum version or is blacklisted.
    public final boolean computeVersionBlocked() {
        long currentTimeMillis = System.currentTimeMillis();

        Long longValue = remoteConfig.getLong("app_version_expiration_length");
        // When remote config has no value, the fallback expiration is 6 × 30 days, which is
        // 15,552,000,000 ms. That length is added to a fixed base timestamp.
        long expiration = 6L * 30 * 24 * 60 * 60 * 1000;
        if (currentTimeMillis > (longValue != null ? longValue : expiration) + 1662644575049L) {
            return true;
        } else {
            Long longValue2 = remoteConfig.getLong("min_version");
            // The build is blocked when the configured minimum is above 708. For example, a
            // min_version of 709 blocks the build, while 708 does not.
            if (longValue2 != null && 708L < longValue2) {
                return true;
            }
            List list = RemoteConfig.ConfigKeys.getList(remoteConfig, "blacklisted_versions", null, 2, null);
            boolean z = false;
            // A null or empty list leaves z false, so the contains check below is skipped.
            if (list != null && !list.isEmpty()) {
                z = true;
            }

            return z && list.contains(708);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
