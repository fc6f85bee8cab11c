package app.di

import android.content.Context

/** Where a flow of dialogs runs: its context and the dialog priority its host takes. */
interface Screen {
    fun requireContext(): Context

    fun dialogOwner(): DialogPriority
}
