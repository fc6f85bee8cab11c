package app.di

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells open notification views (the quick-reply popup) that an app's notifications changed, of
 * notification events, and of replies asked for from elsewhere.
 */
class NotificationCenter {
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    interface Listener {
        fun onNotificationsChanged(key: AppKey, removed: Boolean)

        fun onNotificationEvent(event: AppEvents.Event)

        /** True when the listener took the reply (and shows it). */
        fun onReplyRequested(replyAction: ReplyAction, text: CharSequence?): Boolean
    }

    fun notifyChanged(key: AppKey, removed: Boolean) {
        for (listener in listeners) listener.onNotificationsChanged(key, removed)
    }

    fun post(event: AppEvents.Event) {
        for (listener in listeners) listener.onNotificationEvent(event)
    }

    /** Hands the reply to the first listener that takes it; false when none does. */
    fun requestReply(reply: ReplyAction, text: CharSequence?): Boolean =
        listeners.any { it.onReplyRequested(reply, text) }
}
