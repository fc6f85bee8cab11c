/*
 * Checks Android runtime permissions, usage-stats access and telephony support, asks the user for
 * missing permissions, and opens this app's system settings page when a permission can no longer
 * be granted in-app. checkPermission answers GRANTED at once when the permission is held.
 * Otherwise it suspends, adds a listener to the shared copy-on-write list and asks the current
 * activity for the permission. onRequestPermissionsResult hands each result to every registered
 * listener, so the activity must forward its results there for listeners to hear them.
 * ensurePermission builds on checkPermission, and askWithRationale's dialog re-checks before
 * sending the user to settings.
 */
package app.di

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.di.PermissionBridge.PermissionCallback
import app.di.ToastUtils.showToast
import dralalio.launcher.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class PermissionRequester(
    private val context: Context,
    private val activityProvider: AppEnvironment,
    private val dialogLauncher: DialogManager
) : PermissionBridge {

    /**
     * Copy-on-write lets onRequestPermissionsResult iterate while listeners are added or removed,
     * for example by a cancelled check.
     */
    private val listeners = CopyOnWriteArrayList<PermissionCallback>()

    override fun hasCoarseLocation() =
        hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun requestWithRationale(messageRes: Int, onResult: suspend () -> Boolean) {
        dialogLauncher.openDialog(false, null) { dialog: ViewDsl ->
            dialog.setTitle(R.string.dialog_permission_required_title)
            dialog.setMessage(messageRes)
            // A permanently denied permission can only be granted from the app settings
            dialog.setPositiveButton(R.string.button_grant_permission) {
                // Settings open only when the answer is true; askWithRationale's answer is true
                // only for DENIED_FOREVER.
                if (onResult()) {
                    openAppSettings()
                }
            }
            dialog.setCancelButton { }
        }
    }

    /**
     * The bridge's form of [requestWithRationale]: the message resource and the suspend answer
     * that opens the app settings when true, as Java sees a suspend lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override fun requestWithCallback(messageRes: Int, onGranted: (Continuation<Boolean>) -> Any?) =
        requestWithRationale(messageRes, onGranted as suspend () -> Boolean)

    override fun hasPermission(permission: String): Boolean =
        ResourceUtils.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override suspend fun checkPermission(permission: String): PermissionBridge.PermissionState {
        if (hasPermission(permission)) {
            return PermissionBridge.PermissionState.GRANTED
        }
        // Without an answer within 10 seconds the permission counts as denied once
        return withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<PermissionBridge.PermissionState> { continuation ->
                activityProvider.withActivity { activityRef ->
                    val listener = PermissionResultListener(this@PermissionRequester, permission, continuation)
                    if (!listeners.contains(listener)) {
                        listeners.add(listener)
                    }
                    // Timeout cancels this coroutine, and the listener is removed then, so stale
                    // listeners do not pile up.
                    continuation.invokeOnCancellation { listeners.remove(listener) }
                    val activity = activityRef.get()
                    // If the activity reference has been cleared no request is made, and the check
                    // ends at the timeout as DENIED_ONCE.
                    if (activity != null) {
                        ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSION_REQUEST)
                    }
                }
            }
        } ?: PermissionBridge.PermissionState.DENIED_ONCE
    }

    override fun askWithRationale(permission: String, messageRes: Int) {
        requestWithRationale(messageRes) {
            // The permission is checked again only when the grant button is pressed, not when the
            // dialog opens.
            checkPermission(permission) == PermissionBridge.PermissionState.DENIED_FOREVER
        }
    }

    /**
     * Returns true only for GRANTED; a permanent denial still returns false after opening settings
     * or the dialog, since the outcome there is not awaited.
     */
    override suspend fun ensurePermission(permission: String, messageRes: Int?): Boolean {
        return when (checkPermission(permission)) {
            PermissionBridge.PermissionState.GRANTED -> true
            PermissionBridge.PermissionState.DENIED_FOREVER -> {
                if (messageRes == null) {
                    openAppSettings()
                } else {
                    askWithRationale(permission, messageRes)
                }
                false
            }
            else -> false
        }
    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        for (listener in listeners) {
            // Each listener gets a freshly built array pairing every permission with whether its
            // grant result matched by index is PERMISSION_GRANTED. All listeners receive every
            // result, whatever its request code.
            val results = Array(permissions.size) { index ->
                PermissionBridge.PermissionGrantResult(
                    permissions[index],
                    grantResults[index] == PackageManager.PERMISSION_GRANTED
                )
            }
            listener.onPermissionsResult(activity, requestCode, results)
        }
    }

    override fun unregisterCallback(callback: PermissionCallback) {
        listeners.remove(callback)
    }

    override fun hasCalendarPermission(): Boolean =
        hasPermission(Manifest.permission.READ_CALENDAR)

    /**
     * Callbacks equal to one already held are ignored, so a callback registered twice is called
     * once per result.
     */
    override fun registerCallback(listener: PermissionCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun hasTelephony(): Boolean {
        val pm = context.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    override suspend fun checkCoarseLocation(): PermissionBridge.PermissionState =
        checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    companion object {
        // Sent with each requestPermissions call and handed back as requestCode in
        // onRequestPermissionsResult.
        private const val PERMISSION_REQUEST = 5406
    }

    @Suppress("DEPRECATION")
    override fun hasUsageStatsAccess(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android Q on, unsafeCheckOpNoThrow is used, and before that the deprecated
        // checkOpNoThrow. Only MODE_ALLOWED counts as access, so MODE_DEFAULT or MODE_IGNORED
        // gives false.
        return (if (Sdk.atLeastQ)
            appOps.unsafeCheckOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
        else
            appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
        ) == AppOpsManager.MODE_ALLOWED
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", "dralalio.launcher", null))
        intent.addTaskFlagsOrDefault()
        intent.sourceBounds = null
        // fromView(null) is tried first, and defaultOptions is used when it gives null.
        val options = ActivityOptionsHelper.fromView(null) ?: ActivityOptionsHelper.defaultOptions(context)
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            // A missing settings screen shows a toast; any other failure is both shown and
            // reported.
            showToast(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ErrorReporter.showError(context, R.string.error_unknown)
            ErrorReporter.report(e, null)
        }
    }
}
