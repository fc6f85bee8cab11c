/*
 * Starts Koin with three modules, then launches four concurrent IO-dispatcher tasks that build
 * settings, preferences, a state store and a flag flow, and bundles their Deferred handles into
 * LauncherDependencies. The flag-flow task receives the preferences handle, so it can wait on that
 * result. createBootState suspends until all four finish, and the companion reads a stored
 * boot-state integer.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.dsl.module

class LauncherKoin(context: Context) : CoroutineScope by ViewBoundsUtil.createScope(), KoinComponent {
    /**
     * With PUBLICATION mode, concurrent first accesses may each run get, but only the first value
     * returned is stored.
     */
    private val firstLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { get<ServiceFour>() }
    private val secondLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { get<ServiceThree>() }
    private val thirdLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { get<ServiceFive>() }
    private val fourthLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { get<ServiceFifteen>() }

    val dependencies: LauncherDependencies

    init {
        // Koin is started inside init, so any later access to the lazies finds a running
        // container.
        startKoin {
            androidContext(context)
            modules(module(moduleDeclaration = BindingRegistrar.INSTANCE), settingsModule, serviceModule)
        }
        // Each async starts at once on its own scope, so the constructor returns without waiting
        // for these tasks.
        val settingsLazy = async(Dispatchers.IO) { createSettings(context) }
        val prefsLazy = async(Dispatchers.IO) { createPrefs(context) }
        val stateLazy = async(Dispatchers.IO) { createState(context) }
        val flowLazy = async(Dispatchers.IO) { createFlow(context, prefsLazy) }
        dependencies = LauncherDependencies(
            context,
            settingsLazy,
            prefsLazy,
            stateLazy,
            flowLazy
        )
    }


    class LauncherDependencies(
        val context: Context,
        val settingsLazy: Deferred<RemoteConfigManager>,
        val prefsLazy: Deferred<SharedPreferences>,
        val stateLazy: Deferred<AppStateStore>,
        val flowLazy: Deferred<StateFlow<RemoteFlag>>
    ) {
        /**
         * Any exception thrown in a task is rethrown at its await. The flow contributes only its
         * value at the moment of the call.
         */
        suspend fun createBootState() = LauncherItemHost.State(
            context,
            prefsLazy.await(),
            settingsLazy.await(),
            stateLazy.await(),
            flowLazy.await().value
        )
    }

    companion object {
        // Boot state 1 yields false, 0 yields true; any other stored value is invalid.
        fun checkBootState(prefs: SharedPreferences): Boolean {
            // A missing key reads as 0, so a fresh install returns true.
            val bootState = prefs.getInt("dralalio.launcher.key.BOOT_STATE", 0)
            if (bootState == 1) {
                return false
            }
            // Any value other than 0 or 1, for example 2, makes check throw IllegalStateException.
            check(bootState == 0)
            return true
        }
    }
}
