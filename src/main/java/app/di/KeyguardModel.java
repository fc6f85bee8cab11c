package app.di;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The device's keyguard as the lock-screen action (LockScreenController) sees it: the double-tap
 * locks only where locking engages a keyguard set up on the device.
 */
public final class KeyguardModel {

    private final KeyguardManager keyguardManager;

    public KeyguardModel(Context context) {
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Whether the device has a secured keyguard (PIN, pattern, password or a locked SIM), read
     * anew on each call since the user may set one up or remove it at any time.
     */
    public boolean isLocked() {
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
