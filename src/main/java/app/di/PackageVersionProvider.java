/*
 * Reads the app's own version code from PackageManager the first time it is needed and caches it
 * in a field, where -1 means not loaded. The getter is synchronized, so concurrent callers share
 * one lookup. If the package lookup fails, a warning is logged and -1 is returned, so the next
 * call tries again.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageVersionProvider {

    public final Context context;


    public int cachedVersionCode = -1;

    public static final Logger logger = new Logger("PackageStateCache");


    public PackageVersionProvider(Context context) {
        this.context = context;
    }

    public final synchronized int getVersionCode() {

        if (cachedVersionCode == -1) {
            try {
                String packageName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {

                logger.warn("The current version of the app could not be retrieved");
            }
        }

        return cachedVersionCode;
    }
}
