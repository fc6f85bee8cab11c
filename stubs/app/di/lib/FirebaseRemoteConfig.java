// Stand-in for Firebase Remote Config as the copied TaskCallable reads it: its metadata client is private in
// Firebase, so this holder keeps the one the copy writes the fetch settings through.
package app.di.lib;

public final class FirebaseRemoteConfig {
    public final ConfigMetadataClient frcMetadata;

    public FirebaseRemoteConfig(ConfigMetadataClient frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
