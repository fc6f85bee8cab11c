package app.di

import android.content.Context
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

/**
 * The home screen as its requests and rows work in it: the app's context and database, the stored
 * items ([storage]), the [screens] an item is shown in, and the scope their work runs in (it ends
 * with the screen).
 */
open class AppContext(
    @JvmField val context: Context,
    @JvmField val database: Database,
    scope: CoroutineScope,
    @JvmField val screens: Screens
) : CoroutineScope by scope {
    @JvmField
    val storage = ItemSource(context, KoinJavaComponent.get(ShapeSettings::class.java), scope, database)

    fun interface Screens {
        /** Shows item in screen (a hidden item a row reveals). */
        fun wrapItem(item: CustomWidgetConfig, screen: ScreenState)
    }
}
