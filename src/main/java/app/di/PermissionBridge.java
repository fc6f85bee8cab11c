/*
 * Contract for checking and requesting runtime permissions, offering plain boolean checks
 * alongside suspending checks that report a three-way PermissionState. Methods taking a
 * Continuation are Kotlin suspend functions seen from Java, so their Object return is either the
 * result or the coroutine suspension marker. A PermissionCallback receives the activity, request
 * code and an array of per-permission grant results, the same data that onRequestPermissionsResult
 * takes in raw arrays.
 */
package app.di;

import android.app.Activity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface PermissionBridge {

    PermissionBridge.Companion Companion = PermissionBridge.Companion.INSTANCE;

    boolean hasPermission(java.lang.String permission);

    void registerCallback(PermissionBridge.PermissionCallback callback);

    java.lang.Object checkPermission(java.lang.String permission, Continuation<? super PermissionBridge.PermissionState> continuation);

    boolean hasCalendarPermission();

    boolean hasUsageStatsAccess();

    boolean hasTelephony();

    boolean hasCoarseLocation();

    void askWithRationale(java.lang.String permission, int messageRes);

    void unregisterCallback(PermissionBridge.PermissionCallback callback);

    java.lang.Object checkCoarseLocation(Continuation<? super PermissionBridge.PermissionState> continuation);

    /**
     * messageRes is a boxed Integer, so callers can pass null; the suspended result resolves to a
     * Boolean.
     */
    java.lang.Object ensurePermission(java.lang.String permission, java.lang.Integer messageRes, Continuation<? super java.lang.Boolean> continuation);

    void onRequestPermissionsResult(Activity activity, int requestCode, java.lang.String[] permissions, int[] grantResults);

    /**
     * onGranted is a suspending block in compiled form, a function of a Continuation whose result
     * resolves to a Boolean.
     */
    void requestWithCallback(int messageRes, Function1<? super Continuation<? super java.lang.Boolean>, ? extends Object> onGranted);

    final class Companion {
        public static final PermissionBridge.Companion INSTANCE = new PermissionBridge.Companion();
    }

    final class PermissionGrantResult {
        public final java.lang.String permission;

        public final boolean granted;

        public PermissionGrantResult(java.lang.String permission, boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }

        @Override
        public boolean equals(java.lang.Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PermissionGrantResult)) {
                return false;
            }
            PermissionGrantResult other = (PermissionGrantResult) o;
            // The permission is compared through BooleanUtils.areEqual and the granted flag by
            // value; both must agree.
            if (!BooleanUtils.areEqual(permission, other.permission)) {
                return false;
            }
            return granted == other.granted;
        }

        @Override
        public int hashCode() {
            int result = permission.hashCode() * 31;
            int grantedValue = this.granted ? 1 : 0;
            // This adds 1 when granted and 0 otherwise, so a granted result hashes to
            // permission.hashCode() * 31 + 1.
            return result + (grantedValue != 0 ? 1 : grantedValue);
        }

        @Override
        public java.lang.String toString() {
            return new StringBuilder("PermissionGrantResult(permission=").append(permission)
                    .append(", granted=").append(granted).append(')').toString();
        }
    }

    enum PermissionState {

        GRANTED,
        DENIED_ONCE,
        DENIED_FOREVER;

        PermissionState() {
        }
    }

    interface PermissionCallback {
        void onPermissionsResult(Activity activity, int requestCode, PermissionBridge.PermissionGrantResult[] results);
    }
}
