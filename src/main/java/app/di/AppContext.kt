package app.di

import android.content.Context
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope

/**
 * The home screen as its requests and rows work in it: the app's context and database, and the
 * scope their work runs in (it ends with the screen).
 */
open class AppContext(
    @JvmField val context: Context,
    @JvmField val database: Database,
    scope: CoroutineScope
) : CoroutineScope by scope
