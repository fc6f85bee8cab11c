package app.di;

import android.content.pm.LauncherActivityInfo;

/** Finds the launchable activity an ActivityKey names (null when it is not installed). */
public interface ActivityResolver {
    LauncherActivityInfo resolveActivity(ActivityKey key);
}
