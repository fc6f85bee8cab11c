/*
 * Tests the quick reply popup shown over a HomeActivity. Notifications are posted through a
 * NotificationListener set up by Robolectric. open() builds a ReplyViewModel and a
 * QuickReplyViewHolder, shows the holder, and the tests then act on activity.replyPopupViews. One
 * test sends a reply through the notification's RemoteInput and checks that ReplyDraftStore keeps
 * unsent text for the matching app. The other clears notifications and closes the popup with a
 * nested-scroll drag.
 */
package app.di

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.WidgetManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class QuickReplyViewHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var listener: NotificationListener
    private lateinit var activity: HomeActivity
    /**
     * One draft store is shared by the view model, the holder and the assertions.
     */
    private val drafts = ReplyDraftStore()

    @Before
    fun setUp() {
        // SharedPreferences is bound to a "test" file before the service and the activity are
        // created, so both of them can resolve it.
        loadKoinModules(module { single<SharedPreferences> { context.getSharedPreferences("test", Context.MODE_PRIVATE) } })
        listener = Robolectric.setupService(NotificationListener::class.java)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun post(id: Int, builder: Notification.Builder) {
        // The notification is registered on the listener's shadow, which returns its key. Every
        // notification gets a small icon before it is built.
        val key = shadowOf(listener).addActiveNotification(context.packageName, id,
            builder.setSmallIcon(android.R.drawable.ic_dialog_info).build())
        // The listener is told about the post by hand, using the matching StatusBarNotification.
        listener.onNotificationPosted(listener.activeNotifications.first { it.key == key }, null)
    }

    /** Opens the popup for this app's notifications the way the dialog manager builds it. */
    private fun open(): QuickReplyViewHolder {
        val access = NotificationAccess(context)
        val events = LauncherEvents()
        val display = DisplayScale(activity)
        val options = DialogResult.DialogOptions(DialogManagerImpl(activity, activity.lifecycleScope, display), display)
        // The popup is opened for the app of the first notification the listener holds, under the
        // label "Chat".
        val key = listener.notifications.first().appKey
        val app = ReplyViewModel.App(AppKey(key.packageName, key.user), "Chat")
        val model = ReplyViewModel(app, listOf(app), Point(100, 200), true, null, access, drafts, events,
            Analytics(), NotificationCenter(), WidgetManager(context, null, null, null, null, null, null, null, null, null, null),
            SwipeActions(events, access), options)
        // The holder is given the same drafts, access, options and events objects as the model.
        val holder = QuickReplyViewHolder(activity, model, drafts, access, options, events, Analytics(),
            NotificationCenter(), WidgetManager(context, null, null, null, null, null, null, null, null, null, null), SwipeActions(events, access))
        holder.show()
        // Idling the main looper lets the work that show() queued finish before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return holder
    }

    @Test
    fun typedReplyIsSentThroughTheRemoteInputAndUnsentTextStaysAsDraft() {
        val remoteInput = RemoteInput.Builder("reply_text").setLabel("Reply").build()
        // The PendingIntent is mutable so that the typed text can be filled into it as RemoteInput
        // results when it is sent.
        val intent = PendingIntent.getBroadcast(context, 0, Intent("dralalio.test.REPLY"), PendingIntent.FLAG_MUTABLE)
        post(1, Notification.Builder(context, "chat").setContentTitle("Ann").setContentText("hi")
            .addAction(Notification.Action.Builder(null, "Reply", intent).addRemoteInput(remoteInput).build()))
        val holder = open()
        val views = activity.replyPopupViews

        views.replyEditText.setText("Thanks")
        views.root.findViewById<View>(R.id.reply_button_send)!!.performClick()

        // The last broadcast from the shadow application is the one sent by the send button. The
        // text is read back under the "reply_text" key.
        val sent = shadowOf(context as Application).broadcastIntents.last()
        assertEquals("dralalio.test.REPLY", sent.action)
        assertEquals("Thanks", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString())
        assertEquals("", views.replyEditText.text.toString())

        // Hiding the reply box keeps the unsent text; opening it again restores it.
        val reply = holder.viewModel.activeReply.value
        views.replyEditText.setText("Later")
        // Hiding the reply box saves "Later" as this app's draft and empties the box.
        holder.viewModel.activeReply.value = null
        assertEquals("Later", drafts.draft.text)
        assertEquals("", views.replyEditText.text.toString())
        holder.viewModel.activeReply.value = reply
        assertEquals("Later", views.replyEditText.text.toString())

        // Another app's draft is not restored here.
        views.replyEditText.setText("")
        holder.viewModel.activeReply.value = null
        // The draft now belongs to another package with no user, so reopening the box for this app
        // leaves it empty.
        drafts.draft = ReplyDraftStore.Draft(AppKey("com.other", null), 0L, "Elsewhere")
        holder.viewModel.activeReply.value = reply
        assertEquals("", views.replyEditText.text.toString())
    }

    @Test
    fun clearAllDismissesClearableNotificationsAndDragDownClosesThePopup() {
        post(2, Notification.Builder(context, "chat").setContentTitle("Ann"))
        post(3, Notification.Builder(context, "chat").setContentTitle("Upload").setOngoing(true))
        val holder = open()
        val views = activity.replyPopupViews

        // Clear all removes the clearable notification. The ongoing "Upload" notification stays,
        // so the adapter keeps one item.
        views.root.findViewById<View>(R.id.clear_all_view)!!.performClick()
        assertEquals(listOf("Upload"), listener.activeNotifications.map { it.notification.extras.getString(Notification.EXTRA_TITLE) })
        assertEquals(1, holder.viewModel.adapter.itemCount)

        // A drag past the dismiss distance closes the popup and frees its views.
        val frame = views.dragDismissLayout
        // A nested-scroll sequence with an unconsumed dy of -5000 stands in for a drag well past
        // the dismiss distance.
        frame.onStartNestedScroll(views.recyclerView, views.recyclerView, View.SCROLL_AXIS_VERTICAL)
        frame.onNestedScroll(views.recyclerView, 0, 0, 0, -5000)
        frame.onStopNestedScroll(views.recyclerView)
        assertFalse(views.inUse)
        assertEquals(View.INVISIBLE, views.root.visibility)
        // Its swipe helper leaves the shared list.
        assertEquals(0, views.recyclerView.itemDecorationCount)
    }
}
