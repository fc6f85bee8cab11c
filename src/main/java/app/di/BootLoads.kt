package app.di

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.context.GlobalContext

/**
 * The boot's loads that LauncherKoin runs in parallel on IO once Koin is started; each hands back
 * the instance the app's graph binds, so the boot and the graph share one.
 */

/** The app's launcher state: whether it is the default home app and whether this build is blocked. */
typealias AppStateStore = LauncherStateManager

/** The remote config, the one instance bound as RemoteConfigManager and RemoteConfig. */
fun createSettings(context: Context): RemoteConfigManager = GlobalContext.get().get()

/** The default preferences file, where the settings screens write; read from disk here. */
fun createPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

/** Made at boot, the launcher state checks the build's expiry and version against the remote config. */
fun createState(context: Context): AppStateStore = GlobalContext.get().get()

/** The boot flag, read once the preferences are loaded: the BOOT_STATE check's result. */
suspend fun createFlow(context: Context, prefs: Deferred<SharedPreferences>): StateFlow<RemoteFlag> =
    MutableStateFlow(RemoteFlag(LauncherKoin.checkBootState(prefs.await())))

/** The boot flag the launcher starts with (LauncherKoin.checkBootState's answer). */
class RemoteFlag(val bootState: Boolean)
