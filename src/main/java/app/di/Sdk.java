package app.di;

import android.os.Build;

/**
 * The SDK levels the code branches on.
 */
public final class Sdk {
    /** Android 9 (28). */
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= 28;
    /** Android 10 (29). */
    public static final boolean atLeastQ = Build.VERSION.SDK_INT >= 29;
    /** Android 12 (31). */
    public static final boolean isAtLeastS = Build.VERSION.SDK_INT >= 31;

    private Sdk() {
    }
}
