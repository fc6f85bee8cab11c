package app.di

import dralalio.launcher.R

/**
 * The lock-screen action's dialog builders that capture nothing, so one instance serves every call.
 */
object LockScreenDialogs {

    /**
     * The lock-screen action's answer when the root shell could not run its command and no
     * accessibility service can stand in (before Android P): root is required.
     */
    @JvmField
    val ROOT_REQUIRED: (ViewDsl) -> Unit = { dialog ->
        dialog.setTitle(R.string.root_required)
        dialog.setPositiveButton(R.string.button_okay)
    }
}
