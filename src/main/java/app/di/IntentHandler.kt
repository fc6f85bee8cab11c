package app.di

import android.content.Context
import android.content.Intent

/**
 * Opens the intent of a shortcut of action type 2, which is handed on as it is stored rather than
 * started as a stack of activity intents: the intent names what opens it.
 */
class IntentHandler(private val context: Context) {
    fun handle(intent: Intent) {
        context.startActivity(intent)
    }
}
