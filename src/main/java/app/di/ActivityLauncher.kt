package app.di

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Starts the activities of a shortcut's intents, with the launch options the tap made. */
object ActivityLauncher {
    @JvmStatic
    fun start(context: Context, intent: Intent, options: Bundle?) {
        context.startActivity(intent, options)
    }

    /** Starts the intents as one stack: the last one is shown on top of the others. */
    @JvmStatic
    fun startAll(context: Context, intents: Array<Intent>, options: Bundle?) {
        context.startActivities(intents, options)
    }
}
