package dralalio.launcher.core

import android.app.Application
import org.koin.android.ext.koin.androidContext
import app.di.BindingRegistrar
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The launcher's Application (named in the manifest): starts Koin with the app's context and its
 * modules. androidx.startup runs DebuggingInitializer before onCreate.
 */
class LauncherApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@LauncherApplication)
            modules(module(moduleDeclaration = BindingRegistrar.INSTANCE))
        }
    }

    companion object {
        /** Set by DebuggingInitializer from the installed manifest's debuggable flag. */
        @JvmStatic
        var isDebuggable = false
    }
}
