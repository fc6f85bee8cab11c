package app.di

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The most-used apps controller: the features screen tells it when the SHOW_MOST_USED_APPS switch,
 * which stores its own value, was tapped, and it passes that on to the lists that show the most
 * used apps.
 */
class EventHandler {
    val listeners: MutableList<Runnable> = CopyOnWriteArrayList()

    fun onMostUsedToggled() {
        listeners.forEach { it.run() }
    }
}
