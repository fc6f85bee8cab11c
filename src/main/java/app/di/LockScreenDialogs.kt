package app.di

import dralalio.launcher.R

/**
 * Dialog builders that capture nothing, so one instance serves every call.
 */
object ShortcutCallbacks {

    /**
     * The lock-screen action's answer when the root shell could not run its command and no
     * accessibility service can stand in (before Android P): root is required.
     */
    @JvmField
    val EMPTY: (ViewDsl) -> Unit = { dialog ->
        dialog.setErrorRes(R.string.root_required)
        dialog.positiveButton(R.string.button_okay)
    }
}
