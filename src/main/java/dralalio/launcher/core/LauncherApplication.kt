package dralalio.launcher.core

import android.app.Application
import app.di.LauncherKoin

/**
 * The launcher's Application (named in the manifest): its boot (LauncherKoin) starts Koin with the
 * app's context and its modules and runs the boot's loads. androidx.startup runs
 * DebuggingInitializer before onCreate.
 */
class LauncherApplication : Application() {
    lateinit var launcherKoin: LauncherKoin

    override fun onCreate() {
        super.onCreate()
        launcherKoin = LauncherKoin(this)
    }

    companion object {
        /** Set by DebuggingInitializer from the installed manifest's debuggable flag. */
        @JvmStatic
        var isDebuggable = false
    }
}
