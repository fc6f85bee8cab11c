// Stand-in for Firebase Remote Config's metadata client as the copied TaskCallable writes through it: the
// preferences holding the fetch settings and the lock around them, both private in Firebase.
package app.di.lib;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final Object frcInfoLock = new Object();
    public final SharedPreferences frcMetadata;

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
