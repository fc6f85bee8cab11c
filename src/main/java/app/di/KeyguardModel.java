package app.di;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The device's keyguard as the lock-screen action (LockScreenController) sees it: the double-tap
 * locks only while the keyguard is not locked already.
 */
public final class KeyguardModel {

    private final KeyguardManager keyguardManager;

    public KeyguardModel(Context context) {
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Whether the keyguard is showing or locked now, read anew on each call.
     */
    public boolean isLocked() {
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
