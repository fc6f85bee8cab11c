/*
 * Thin static wrappers that put an IBinder into an Android Bundle under a string key and read it
 * back; Bundle.getBinder returns null for a missing key.
 */
package app.di;

import android.os.Bundle;
import android.os.IBinder;

public class BundleBinderUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
