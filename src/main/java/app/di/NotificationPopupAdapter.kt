package app.di

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import org.koin.java.KoinJavaComponent

/** The notification rows of the quick-reply popup; a tap on a row answers it in the reply box. */
class NotificationPopupAdapter(private val model: ReplyViewModel, private val access: NotificationAccess) : RecyclerView.Adapter<NotificationPopupAdapter.Holder>() {
    var items: List<NotificationItem> = emptyList()
    private val icons: IconPackManager by lazy { KoinJavaComponent.get(IconPackManager::class.java) }
    private val fonts: FontSource by lazy { KoinJavaComponent.get(FontSource::class.java) }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val views = PopupHolder(view, view.findViewById(R.id.notification_title)!!, view.findViewById(R.id.notification_line)!!,
            view.findViewById(R.id.notification_text)!!, view.findViewById(R.id.notification_time)!!, view.findViewById(R.id.notification_icon)!!,
            view.findViewById(R.id.notification_large_icon)!!, view.findViewById(R.id.notification_conversation)!!, view.findViewById(R.id.notification_actions)!!)
    }

    /** Replaces the rows; the list view is the one showing them, if any. */
    fun submitItems(recyclerView: RecyclerView?, items: List<NotificationItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Takes one row out, as a swipe dismissed it. */
    fun removeAt(position: Int): NotificationItem {
        val item = items[position]
        items = items.filterIndexed { index, _ -> index != position }
        notifyItemRemoved(position)
        return item
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.quick_reply_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Each row in its full (summary) form with its action and reply chips; the reply box answers the
        // reply action, so it gets no chip. Rows of a popup over several apps name their app.
        item.bindPopupView(icons, fonts, access, item.obtainCachedModel(), holder.views, true, model.apps.size > 1, true, true)
        holder.itemView.setOnClickListener { model.requestReply(item) }
    }
}
