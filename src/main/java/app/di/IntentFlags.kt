package app.di

import android.content.Intent

/** The flags of an intent the launcher starts. */
object IntentFlags {
    /** With [newTask] the intent starts in a task of its own, as one started from outside an activity must. */
    @JvmStatic
    fun applyLaunchFlags(intent: Intent, newTask: Boolean) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
