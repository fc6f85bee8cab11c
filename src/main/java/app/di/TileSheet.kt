package app.di

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A sheet of tiles: [title] over the rows of a TileSheetAdapter, in a bottom sheet. The adapter is
 * made in the window's context ([adapterFor]) and given its rows by [fill]; a row's action closes
 * the sheet through [close].
 */
class TileSheet(
    private val dialogs: DialogManager,
    private val title: CharSequence,
    private val adapterFor: (Context) -> TileSheetAdapter,
    private val fill: (TileSheetAdapter, TileSheet) -> Unit,
) : DialogScope() {

    override suspend fun buildContent(host: DialogRequest): DialogResult<out DialogScope> =
        Window(host, DialogResult.DialogOptions(dialogs, KoinProvider.get()))

    /** Closes the sheet: the dialog manager takes it off its stack, which takes its window down. */
    fun close() {
        if (!dialogs.close(this, false, null)) dismiss()
    }

    private inner class Window(host: DialogRequest, options: DialogOptions) : DialogResult<TileSheet>(host, this, options) {
        private val sheet = BottomSheetDialog(host.environment)

        init {
            val context = host.environment
            val rows = LinearLayout(context)
            rows.orientation = LinearLayout.VERTICAL
            val heading = TextView(context)
            heading.text = title
            heading.textSize = 20f
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            heading.setPadding(padding, padding, padding, padding / 2)
            rows.addView(heading)
            val adapter = adapterFor(context)
            fill(adapter, this@TileSheet)
            val list = RecyclerView(context)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            rows.addView(list)
            sheet.setContentView(rows)
            sheet.setOnCancelListener(OnCancelListener { close() })
        }

        override fun show() {
            dialog.shown = true
            sheet.show()
        }

        /** A tile sheet has no answer to report. */
        override fun cancel() {}

        override fun dismiss() {
            super.dismiss()
            sheet.setOnCancelListener(null)
            sheet.dismiss()
        }
    }
}
