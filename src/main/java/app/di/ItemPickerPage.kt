package app.di

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import org.koin.java.KoinJavaComponent

/**
 * A page that picks items for an item, shown as a dialog of [pageHost]: the page's own rows first
 * ([getRows], and what [addExtraItems] puts before or after them), then its specific row
 * ([bindSpecificItem]), then a switch row for each picked item and each candidate (the stored items
 * that [filterItems] keeps and [isEligible] offers), on while picked. A switch picks or takes back
 * (setItemSelected); the page's button hands the picks to [getOwner] ([handleClick]).
 *
 * [showHandles] shows the rows' drag handles, [requiredRows] keeps every switch on and [spanCount]
 * lays the rows out in that many columns. The page neither searches ([searchable]) nor reorders
 * ([reorderable]); the Sesame client, the widgets and the storage monitor are handed on to it and
 * not read by it, and the mask is the compiled default arguments' (the caller passes every value).
 */
abstract class ItemPickerPage(
    private val owner: PageOwner,
    @JvmField val adapterState: PageState,
    private val showHandles: Boolean,
    private val requiredRows: Boolean,
    private val spanCount: Int,
    searchable: Boolean,
    reorderable: Boolean,
    @JvmField val pageHost: ItemDialogs.Host,
    sesame: SesameClient,
    widgets: WidgetManager,
    storage: StorageMonitor,
    private val store: ItemStore,
    mask: Int
) : ToggleListener {
    @JvmField
    val context: Context = pageHost.context

    /** The system's shortcuts, which a page lists of the apps it offers. */
    @JvmField
    val shortcutProvider: ShortcutHost = KoinJavaComponent.get(ShortcutHost::class.java)

    @JvmField
    val pageSource = SelectionSource.PAGE

    @JvmField
    val selectedMode = ItemDialogs.Mode.SELECTED

    @JvmField
    val unselectedMode = ItemDialogs.Mode.UNSELECTED

    /** The rows shown. */
    @JvmField
    val visibleRows: List<ViewItem> = adapterState.rows

    /** The rows built at the last change, which refresh shows. */
    @JvmField
    var pendingItems: List<ViewItem> = emptyList()

    /** Set once the page has shown its rows. */
    @JvmField
    var refreshRequested = false

    /** Builds the rows again and shows them (an option that changed what the page shows runs it). */
    @JvmField
    val refreshAction: () -> Unit = { onSelectionChanged() }

    private val initialPicks = adapterState.currentState()

    private val candidates by lazy { filterItems(store.items()).filter { isEligible(it) } }

    /** The page's own rows (a header). */
    abstract fun getRows(): List<ViewItem>

    /** The apps whose items the page is about. */
    abstract fun getShortcutList(): List<AppKey>

    abstract fun isEligible(item: ListItem): Boolean

    /** The items of [list] (the stored ones) that the page offers, in its order. */
    abstract fun filterItems(list: List<ListItem>): List<ListItem>

    /** Shows the page's specific row in [viewHolder], or leaves it hidden. */
    abstract fun bindSpecificItem(viewHolder: ItemViewHolder)

    open fun addExtraItems(list: MutableList<ViewItem>) {
        list.addAll(getRows())
    }

    /** Who keeps the picks. */
    fun getOwner(): PageOwner = owner

    fun getPageState(): PageState = adapterState

    /** The page's button: true when the picks changed since the page opened (the page then hands them on). */
    open fun handleClick(): Boolean = adapterState.currentState() != initialPicks

    open fun refresh() {
        refreshRequested = true
        adapterState.update(pendingItems, false)
    }

    open fun setItemSelected(item: ListItem, selected: Boolean, source: SelectionSource) {
        adapterState.select(item, selected)
        onSelectionChanged()
    }

    fun onSelectionChanged() {
        pendingItems = buildRows()
        refresh()
    }

    override fun onToggle(config: ListItem, checked: Boolean, setting: ToggleSetting) =
        setItemSelected(config, checked, pageSource)

    private fun buildRows(): List<ViewItem> {
        val rows = mutableListOf<ViewItem>()
        addExtraItems(rows)
        rows += SpecificRow()
        for (item in (adapterState.currentState() + candidates).distinct()) {
            rows += TouchBoundsItem(context, item, item.name, NoId.nextId(), ItemType.DEFAULT, this,
                ToggleSetting(requiredRows), adapterState.isPicked(item), showHandles)
        }
        return rows
    }

    /** Shows the page as a dialog titled [title]; its button hands the picks on and closes it. */
    fun show(title: CharSequence) {
        pendingItems = buildRows()
        pageHost.dialogs.openDialog(true, null) { dialog ->
            dialog.setTitle(title)
            dialog.setCustomContent(R.layout.widget_picker) { _, content, _ ->
                val list = content as RecyclerView
                list.layoutManager = GridLayoutManager(list.context, spanCount)
                adapterState.adapter = Rows()
                list.adapter = adapterState.adapter
                refresh()
            }
            dialog.setPositiveButton(R.string.button_apply, onClick = { handleClick() })
        }
    }

    /** The row bindSpecificItem shows in; hidden (no height) while it shows nothing. */
    private inner class SpecificRow : ViewItem(TYPE_SPECIFIC, NoId.nextId()) {
        override fun bindView(viewHolder: ViewHolder) {
            val view = viewHolder.itemView
            view.visibility = View.GONE
            view.setOnClickListener(null)
            bindSpecificItem(viewHolder as ItemViewHolder)
            view.layoutParams.height = if (view.visibility == View.VISIBLE) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
    }

    /** The rows: headers as sheet subheaders, the others as sheet tiles (switch rows with their check). */
    private inner class Rows : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = visibleRows.size

        override fun getItemViewType(position: Int) = visibleRows[position].typeId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == HeaderItem.TYPE) {
                return ViewHolder(inflater.inflate(R.layout.dialog_sheet_tile_subheader, parent, false))
            }
            val view = inflater.inflate(R.layout.dialog_sheet_tile_checkbox, parent, false)
            return if (viewType == OptionItem.TYPE || viewType == TYPE_SPECIFIC) ItemViewHolder(view)
            else ToggleViewHolder(view, view.findViewById(R.id.header_text_view), null, view.findViewById(R.id.selection_indicator))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = visibleRows[position]
            if (row !is HeaderItem) {
                val host = KoinJavaComponent.get<LauncherItemHost>(LauncherItemHost::class.java)
                holder.itemView.setOnClickListener { view ->
                    if (row is ConfigViewItem) row.onClick(host, holder, view) else row.onBindAction(host, holder, view)
                }
            }
            row.bindView(holder)
        }
    }

    companion object {
        private const val TYPE_SPECIFIC = 42
    }
}
