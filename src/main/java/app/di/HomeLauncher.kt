package app.di

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.BrException
import kotlinx.coroutines.delay

object HomeLauncher {

    /**
     * Tries the system home-settings screen first and falls back to a plain home intent only if
     * that launch throws. Every failure on either path is reported through a toast or the error
     * reporter rather than propagated.
     */
    fun Context.openHomeSettings(view: View?) {
        var success = false
        val intent = Intent(Settings.ACTION_HOME_SETTINGS)
        intent.addTaskFlagsOrDefault()
        intent.sourceBounds = view?.getViewBounds()
        // Falls back to options built from this context when the view yields none.
        val options = ActivityOptionsHelper.fromView(view)
            ?: ActivityOptionsHelper.defaultOptions(this)

        try {
            startActivity(intent, options)
            // success is set only after startActivity returns, so any exception above leaves it
            // false and sends control into the fallback below.
            success = true
        } catch (ex: ActivityNotFoundException) {
            ToastUtils.showToast(this, R.string.error_app_not_available, this, 0)
        } catch (ex: Exception) {
            ErrorReporter.showError(this, R.string.error_unknown)
            ErrorReporter.log(ex, null)
        }

        if (!success) {
            try {
                val pm = packageManager
                val fakeActivityName = ComponentName(this, FakeActivity::class.java)

                // FakeActivity is only enabled while the home intent is being launched
                pm.setComponentEnabledSetting(
                    fakeActivityName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                val homeIntent = Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(homeIntent)
                // Returns FakeActivity to its manifest-declared enabled state once the home intent
                // has been dispatched.
                pm.setComponentEnabledSetting(
                    fakeActivityName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
            } catch (ex: ActivityNotFoundException) {
                ToastUtils.showToast(this, R.string.error_unknown, this, 0)
            } catch (ex: Exception) {
                ex.showErrorToast(this)
            }
        }
    }

    /**
     * Calls block with a zero-based attempt index until it completes without a BrException, at
     * most maxAttempts times, and discards its result. Any other exception propagates at once.
     */
    suspend fun <T> retry(
        maxAttempts: Int = Int.MAX_VALUE,
        initialDelay: Long = 500L,
        maxDelay: Long = 64000L,
        block: suspend (attempt: Int) -> T
    ) {
        var delay = initialDelay
        // With the defaults, the waits go 500, 1000, 2000 ms and so on, reaching 64000 after seven
        // doublings and staying there. If maxAttempts is 1 or less, this loop runs zero times and
        // only the final call below happens.
        repeat(maxAttempts - 1) { attempt ->
            try {
                block(attempt)
                return
            } catch (ex: BrException) {
                delay(delay)
                delay = (delay * 2.0).toLong().coerceAtMost(maxDelay)
            }
        }
        // last attempt
        try {
            // A BrException here is swallowed, so retry returns normally even when every attempt
            // failed.
            block(maxAttempts - 1)
        } catch (ex: BrException) {
            // swallow
        }
    }

    /**
     * Like retry, but returns block's value, retries only exceptions that shouldRetryOn accepts,
     * and yields null on a rejected exception.
     */
    suspend inline fun <T> retryOn(
        maxAttempts: Int,
        initialDelay: Long,
        maxDelay: Long,
        crossinline shouldRetryOn: (Exception) -> Boolean,
        crossinline block: suspend (attempt: Int) -> T
    ): T? {
        var delay = initialDelay
        repeat(maxAttempts - 1) { attempt ->
            try {
                // Because repeat is inline, this return exits retryOn itself with the block's
                // result.
                return block(attempt)
            } catch (ex: Exception) {
                if (shouldRetryOn(ex)) {
                    // For example, with maxAttempts 3, initialDelay 100 and maxDelay 150, it waits
                    // 100 ms and then 150 ms (200 capped) before the third call.
                    delay(delay)
                    delay = (delay * 2.0).toLong().coerceAtMost(maxDelay)
                } else {
                    return null
                }
            }
        }
        // last attempt
        return try {
            // If this last call throws, null is returned whatever the predicate answers.
            block(maxAttempts - 1)
        } catch (ex: Exception) {
            shouldRetryOn(ex)
            null
        }
    }
}
