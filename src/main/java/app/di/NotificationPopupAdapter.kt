package app.di

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/** The notification rows of the quick-reply popup; a tap on a row answers it in the reply box. */
class NotificationPopupAdapter(private val model: ReplyViewModel) : RecyclerView.Adapter<NotificationPopupAdapter.Holder>() {
    var items: List<NotificationItem> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.notification_title)!!
        val text: TextView = view.findViewById<TextView>(R.id.notification_text)!!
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
        val content = item.getModel()
        holder.title.text = content.title
        holder.text.text = content.text
        holder.itemView.setOnClickListener { model.requestReply(item) }
    }
}
