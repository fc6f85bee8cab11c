// Stand-in for Firebase common's library-version component (firebase-common is not on this build's path),
// whose version extractor the copied MultiAdapter implements to read the target SDK of a context.
package app.di;

public final class VersionComponent {
    private VersionComponent() {
    }

    public interface Extractor {
        String getTargetSdk(Object context);
    }
}
