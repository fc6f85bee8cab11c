/*
 * Covers how NotificationListener turns posted notifications into NotificationItem objects: their
 * popup model, ranking, badge counts, dismissal and quick reply. post registers each notification
 * as active in Robolectric's shadow, looks up the matching StatusBarNotification by its key and
 * hands it to onNotificationPosted. It then returns the listener's item with that key. A Koin
 * module supplies the SharedPreferences file the listener reads, so a test can turn notification
 * dots off by writing to that same file.
 */
package dralalio.launcher.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.di.NotificationItem
import app.di.NotificationAccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var listener: NotificationListener

    @Before
    fun setUp() {
        // The listener reads the notification-dots setting from the app's SharedPreferences.
        loadKoinModules(module { single<SharedPreferences> { context.getSharedPreferences("test", Context.MODE_PRIVATE) } })
        // The Koin module is loaded before the service is built so that the definition exists when
        // the listener resolves it.
        listener = Robolectric.setupService(NotificationListener::class.java)
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /**
     * Every notification here shares the chat channel id and a framework small icon; tests add
     * their own title, text, style and flags.
     */
    private fun builder() = Notification.Builder(context, "chat")
        .setSmallIcon(android.R.drawable.ic_dialog_info)

    /** Posts the notification the way the system does and returns the listener's item for it. */
    private fun post(id: Int, notification: Notification): NotificationItem {
        // addActiveNotification returns the key the shadow generated, and that key identifies both
        // the StatusBarNotification and the listener's item.
        val key = shadowOf(listener).addActiveNotification(context.packageName, id, notification)
        val sbn = listener.activeNotifications.first { it.key == key }
        listener.onNotificationPosted(sbn, null)
        return listener.notifications.first { it.key == key }
    }

    @Test
    fun messagingNotificationBecomesItemWithConversationTitleAndLastSender() {
        val style = Notification.MessagingStyle(Person.Builder().setName("Me").build())
            .setConversationTitle("Team")
            .addMessage("first", 1000L, Person.Builder().setName("Bob").build())
            .addMessage("see you at 5", 2000L, Person.Builder().setName("Ann").build())
        // The content title is a sender's name, yet the model's title comes from the conversation
        // title and its text from the last message prefixed by its sender.
        val item = post(1, builder().setStyle(style).setContentTitle("Ann").build())

        val model = item.model
        assertEquals("Team", model.title.toString())
        assertEquals("Ann: see you at 5", model.text.toString())
        assertEquals(context.packageManager.getApplicationLabel(context.applicationInfo).toString(), model.appName)
        assertTrue(item.isMessagingStyle)
        // Both senders make conversation rows in the popup model.
        assertEquals(listOf("Bob", "Ann"), item.obtainCachedModel().conversationMessages.map { it.title.toString() })
    }

    @Test
    fun inboxAndPlainItemsRankBelowMessagingAndCountOnTheBadge() {
        // The inbox text joins the content text and each added line with newlines: 2 new, then a,
        // then b.
        val inbox = post(2, builder().setContentTitle("Mail").setContentText("2 new")
            .setStyle(Notification.InboxStyle().addLine("a").addLine("b")).build())
        val chat = post(3, builder().setStyle(Notification.MessagingStyle(Person.Builder().setName("Me").build())
            .addMessage("hi", 1L, Person.Builder().setName("Ann").build())).build())
        post(4, builder().setContentTitle("Music").setCategory(Notification.CATEGORY_TRANSPORT).build())

        assertEquals("2 new\na\nb", inbox.model.text.toString())
        // Although posted after the inbox item, the messaging item comes first in the listener's
        // list.
        assertEquals(chat, listener.notifications.first())
        // The transport (media) notification gets no badge count.
        assertEquals(2, listener.getBadgeCount(inbox.appKey))
        // Writing the dots preference to false in the file Koin supplies drops the count to 0 for
        // the same app key, with nothing reposted.
        context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false).commit()
        assertEquals(0, listener.getBadgeCount(inbox.appKey))
    }

    @Test
    fun dismissCancelsTheNotificationButNotAnOngoingOne() {
        val item = post(5, builder().setContentTitle("Hello").build())
        val ongoing = post(6, builder().setContentTitle("Upload").setOngoing(true).build())
        val access = NotificationAccess(context)

        // dismissPopup returns whether it cancelled: the plain item is cancelled and leaves the
        // active notifications, while the ongoing one is refused and its key is all that remains.
        assertTrue(item.dismissPopup(access))
        assertEquals(-5, item.dismissReason)
        assertFalse(ongoing.dismissPopup(access))
        assertEquals(listOf(ongoing.key), listener.activeNotifications.map { it.key })
    }

    @Test
    fun quickReplySendsTheTextThroughTheActionIntent() {
        // Two preset choices are offered; reply_text is the key under which the reply text comes
        // back in the fired intent.
        val remoteInput = RemoteInput.Builder("reply_text").setLabel("Reply").setChoices(arrayOf("OK", "Later")).build()
        // FLAG_MUTABLE lets the sender fill the reply text into the intent when the PendingIntent
        // is sent.
        val intent = PendingIntent.getBroadcast(context, 0, Intent("dralalio.test.REPLY"), PendingIntent.FLAG_MUTABLE)
        val action = Notification.Action.Builder(null, "Reply", intent).addRemoteInput(remoteInput).build()
        val item = post(7, builder().setContentTitle("Ann").setContentText("hi").addAction(action).build())

        val reply = item.obtainCachedModel().replyInput!!
        assertEquals(listOf("OK", "Later"), reply.choices.map { it.toString() })
        // An empty reply returns false; a non-empty one returns true, and only the last broadcast
        // is inspected afterwards.
        assertFalse(reply.send(context, ""))
        assertTrue(reply.send(context, "Thanks"))

        // Robolectric records the fired PendingIntent as a broadcast on the application, where
        // RemoteInput.getResultsFromIntent reads the text under the input's key.
        val sent = shadowOf(context as android.app.Application).broadcastIntents.last()
        assertEquals("dralalio.test.REPLY", sent.action)
        assertEquals("Thanks", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString())
    }
}
