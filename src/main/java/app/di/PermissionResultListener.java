package app.di;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Waits for the answer to one runtime-permission request and resumes the suspended check with it:
 * GRANTED when granted, DENIED_ONCE when the system would still ask again (it shows a rationale),
 * DENIED_FOREVER when it would not, so only the app settings can grant it.
 */
public final class PermissionResultListener implements PermissionBridge.PermissionCallback {
    /** The request code PermissionRequester asks with; results of other requests are not ours. */
    public static final int REQUEST_CODE = 5406;

    public final PermissionBridge bridge;
    public final String permission;
    public final CancellableContinuation<? super PermissionBridge.PermissionState> continuation;

    public PermissionResultListener(PermissionBridge bridge, String permission,
            CancellableContinuation<? super PermissionBridge.PermissionState> continuation) {
        this.bridge = bridge;
        this.permission = permission;
        this.continuation = continuation;
    }

    @Override
    public void onPermissionsResult(Activity activity, int requestCode, PermissionBridge.PermissionGrantResult[] results) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (PermissionBridge.PermissionGrantResult result : results) {
            if (!BooleanUtils.areEqual(result.permission, permission)) {
                continue;
            }
            PermissionBridge.PermissionState state;
            if (result.granted) {
                state = PermissionBridge.PermissionState.GRANTED;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                state = PermissionBridge.PermissionState.DENIED_ONCE;
            } else {
                state = PermissionBridge.PermissionState.DENIED_FOREVER;
            }
            // One answer per request: the listener leaves before resuming, and a check that was
            // already cancelled (the 10 s wait ran out) is not resumed.
            bridge.unregisterCallback(this);
            if (continuation.isActive()) {
                continuation.resumeWith(state);
            }
            return;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionResultListener)) {
            return false;
        }
        PermissionResultListener other = (PermissionResultListener) o;
        return BooleanUtils.areEqual(bridge, other.bridge)
                && BooleanUtils.areEqual(permission, other.permission)
                && BooleanUtils.areEqual(continuation, other.continuation);
    }

    @Override
    public int hashCode() {
        int result = bridge.hashCode() * 31 + permission.hashCode();
        return result * 31 + continuation.hashCode();
    }
}
