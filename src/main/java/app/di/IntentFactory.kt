package app.di

import android.content.Context
import android.content.Intent

/** Intents of other apps about an item: Sesame's, which edits the shortcuts Sesame offers for an app. */
class IntentFactory(private val context: Context) {
    /** Sesame, opened on the key's app in a task of its own; null when Sesame is not installed. */
    fun addTaskFlags(key: AppKey): Intent? =
        context.packageManager.getLaunchIntentForPackage(SESAME_PACKAGE)
            ?.putExtra(Intent.EXTRA_PACKAGE_NAME, key.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        /** The Sesame app, whose package SesameShortcutItem also falls back to. */
        const val SESAME_PACKAGE = "ninja.sesame.app.edge"
    }
}
