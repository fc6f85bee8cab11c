package app.di

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.MaxLinearLayout

/** The home screen's quick-reply popup views, shared by the popups opened one after another. */
class ReplyPopupViews(val root: View) {
    val content: MaxLinearLayout = root.findViewById<MaxLinearLayout>(R.id.content)!!
    val dragDismissLayout: ElasticDragDismissFrameLayout = root.findViewById<ElasticDragDismissFrameLayout>(R.id.drag_dismiss_layout)!!
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)!!
    val replyEditText: EditText = root.findViewById<EditText>(R.id.reply_edit_text)!!

    /** True while a popup shows in these views. */
    var inUse = false
}
