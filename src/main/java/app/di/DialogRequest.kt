package app.di

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * A host that can display dialogs (an activity or a screen). It observes the dialog manager while
 * its lifecycle is active, takes the dialogs of its priority() and displays each built window it
 * is handed through complete() (by calling its show()).
 */
interface DialogRequest : LifecycleOwner {
    fun priority(): DialogPriority

    fun complete(result: DialogResult<out DialogScope>)

    /** The themed context that windows for this host are built with. */
    val environment: Context
}
