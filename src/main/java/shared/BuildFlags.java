package shared;

import android.os.Build;

/**
 * The StrictMode checks the platform offers, read once from the SDK level: each VmPolicy.Builder
 * detect method exists only from a certain level on.
 */
public final class BuildFlags {
    /** VmPolicy.Builder.detectCleartextNetwork (M). */
    public static final boolean detectCleartextNetwork = Build.VERSION.SDK_INT >= 23;
    /** VmPolicy.Builder.detectContentUriWithoutPermission (O). */
    public static final boolean detectContentUriWithoutPermission = Build.VERSION.SDK_INT >= 26;
    /** VmPolicy.Builder.detectCredentialProtectedWhileLocked (S). */
    public static final boolean detectCredentialProtectedWhileLocked = Build.VERSION.SDK_INT >= 31;

    private BuildFlags() {
    }
}
