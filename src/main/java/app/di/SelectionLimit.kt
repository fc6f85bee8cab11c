package app.di

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import org.koin.java.KoinJavaComponent

/** Tells the user that a page takes no more picks from where they were made. */
object SelectionLimit {
    @JvmStatic
    fun notifyLimitReached() {
        val context = KoinJavaComponent.get<Context>(Context::class.java)
        Toast.makeText(context, R.string.selection_limit_reached, Toast.LENGTH_SHORT).show()
    }
}
