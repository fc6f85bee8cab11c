package app.di

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.widget.WidgetManager

/**
 * The quick-reply popup as a dialog: the apps whose notifications it lists (the app it was opened
 * for first), the point it opens from, the reply being typed and whether "clear all" applies.
 *
 * @see QuickReplyViewHolder
 */
class ReplyViewModel(
    val app: App,
    val apps: List<App>,
    val anchor: Point,
    private val focusReply: Boolean,
    val widgetResizer: WidgetResizer?,
    private val access: NotificationAccess,
    private val draftStore: ReplyDraftStore,
    private val events: LauncherEvents,
    private val analytics: Analytics,
    private val center: NotificationCenter,
    private val widgetManager: WidgetManager,
    private val swipeActions: SwipeActions,
    private val options: DialogResult.DialogOptions,
) : DialogScope() {

    /** An app listed in the popup: its key and the label shown in the header. */
    class App(val key: AppKey, val label: CharSequence)

    /** The app whose notifications changed last are reloaded; it starts as the opened app. */
    var currentApp: App = app

    val adapter = NotificationPopupAdapter(this, access)

    /** The reply the reply box answers, or null while the box is hidden. */
    val activeReply = MutableLiveData<ReplyAction?>()

    /** Whether any listed notification can be cleared. */
    val clearAllVisible = MutableLiveData<Boolean>()

    init {
        val current = items()
        adapter.items = current
        clearAllVisible.value = current.any { it.isClearable }
        // Opened to answer: the newest notification that takes a typed reply gets the box.
        if (focusReply) {
            activeReply.value = current.firstNotNullOfOrNull { replyOf(it) }
        }
    }

    /** The notifications of every listed app, each app's in its popup order. */
    fun items(): List<NotificationItem> {
        // The static Companion field, not the nested class of the same name.
        val listener = NotificationListener::Companion.get().getInstance() ?: return emptyList()
        return apps.flatMap { listener.getNotifications(PackageKey(it.key.packageName, it.key.user)) }
    }

    suspend fun refresh(recyclerView: RecyclerView) {
        val current = items()
        adapter.submitItems(recyclerView, current)
        clearAllVisible.value = current.any { it.isClearable }
    }

    /** Whether the reply box takes the focus (and the keyboard) when it shows. */
    fun shouldFocusReply(): Boolean = focusReply

    /** Shows the notification of the reply and opens the reply box for it. */
    suspend fun scrollToReply(recyclerView: RecyclerView, reply: ReplyAction) {
        val position = adapter.items.indexOfFirst { item -> item.actions.any { it.intent == reply.pendingIntent } }
        if (position >= 0) {
            recyclerView.scrollToPosition(position)
        }
        activeReply.value = reply
    }

    /** A tapped row with a reply action opens the reply box for it. */
    fun requestReply(item: NotificationItem) {
        replyOf(item)?.let { activeReply.value = it }
    }

    /** Dismisses every clearable notification listed; ongoing ones stay. */
    fun clearAll() {
        for (item in adapter.items) {
            item.dismissPopup(access)
        }
        val left = adapter.items.filter { !it.isClearable }
        adapter.submitItems(null, left)
        clearAllVisible.value = false
    }

    private fun replyOf(item: NotificationItem): ReplyAction? =
        item.actions.firstNotNullOfOrNull { ReplyAction.of(it) }

    override suspend fun buildContent(host: DialogRequest): DialogResult<out DialogScope> =
        QuickReplyViewHolder(host.environment as BaseActivity, this, draftStore, access, options, events, analytics, center, widgetManager, swipeActions)
}
