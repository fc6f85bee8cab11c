/*
 * Records whether the app was built debuggable in LauncherApplication.isDebuggable and, only when
 * it was, turns on StrictMode thread and VM policies and plants a Timber debug tree. It declares
 * no dependencies, so androidx.startup can run it without first running any other initializer.
 */
package dralalio.launcher.core.startup

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.StrictMode

import timber.log.Timber
import shared.BuildFlags
import androidx.startup.Initializer

import dralalio.launcher.core.LauncherApplication

class DebuggingInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @Suppress("DEPRECATION")
    override fun create(context: Context) {
        // Infix and binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0,
        // which is true only when that bit is set.
        LauncherApplication.isDebuggable = context.applicationInfo.flags and
                ApplicationInfo.FLAG_DEBUGGABLE != 0

        if (LauncherApplication.isDebuggable) {
            // Disk reads and writes are exempt, and every other thread violation is both logged
            // and shown in a dialog.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .permitDiskReads()
                    .permitDiskWrites()
                    .penaltyLog()
                    .penaltyDialog()
                    .build()
            )

            val builder = StrictMode.VmPolicy.Builder()
            builder.detectLeakedSqlLiteObjects()
            builder.detectActivityLeaks()
            builder.detectLeakedClosableObjects()
            builder.detectLeakedRegistrationObjects()
            builder.detectFileUriExposure()

            // Each of these three checks is added only when its BuildFlags switch is true.
            if (BuildFlags.detectCleartextNetwork) {
                builder.detectCleartextNetwork()
            }
            if (BuildFlags.detectContentUriWithoutPermission) {
                builder.detectContentUriWithoutPermission()
            }
            if (BuildFlags.detectCredentialProtectedWhileLocked) {
                builder.detectCredentialProtectedWhileLocked()
            }

            // VM violations are only logged, with no dialog.
            StrictMode.setVmPolicy(builder.penaltyLog().build())

            // Timber drops log calls while no tree is planted, so release builds emit nothing
            // through it.
            Timber.plant(Timber.DebugTree())
        }
    }
}
