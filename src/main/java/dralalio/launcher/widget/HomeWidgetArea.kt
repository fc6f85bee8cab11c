package dralalio.launcher.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ItemHost
import app.di.AppKey
import app.di.ColorStyle
import app.di.ListItem
import app.di.CustomWidgetHost
import app.di.DialogInterface
import app.di.FeedPage
import app.di.ItemId
import app.di.ItemType
import app.di.LauncherItemHost
import app.di.ShapeSettings
import app.di.DialogManager
import app.di.ViewItem
import app.di.ViewStyle
import app.di.WidgetPreviewHolder
import app.di.WidgetPreviewItem
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/**
 * The home screen's widget area as the settings see it (their CustomWidgetHost): the custom widget
 * picked for it, whose id the settings keep, and the picker that adds one. HomeActivity shows the
 * widget of [widgetId] above its list.
 */
class HomeWidgetArea(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val widgets: WidgetManager,
    private val dialogs: DialogManager,
    private val actions: LauncherItemHost,
    private val users: ShapeSettings,
    private val scope: CoroutineScope
) : CustomWidgetHost {
    /** The custom widget's id, or -1 while the area shows none. */
    val widgetId = MutableLiveData(prefs.getInt(KEY_CUSTOM_WIDGET, -1))

    override val state: CustomWidgetHost.State
        get() {
            val id = widgetId.value ?: -1
            val info = if (id < 0) null else AppWidgetManager.getInstance(context).getAppWidgetInfo(id)
            return CustomWidgetHost.State(info?.let { CustomWidget(id, it, ListItem.Environment(context, users, scope)) })
        }

    /** Opens the picker: the installed widgets with their previews; the one picked takes the area. */
    override fun editCustomWidget(current: ListItem?, fromSettings: Boolean) {
        dialogs.openDialog(true, null) { view ->
            view.setTitle(if (current == null) R.string.pref_custom_widget_add else R.string.pref_custom_widget_edit)
            view.setCustomContent(R.layout.widget_picker) { dialog, content, _ ->
                val rows = widgets.loadWidgetItems().map { item ->
                    WidgetPreviewItem(item, {
                        place(it.item.appWidgetInfo)
                        dialog.close(DialogInterface.POSITIVE)
                    }, ItemType.DEFAULT, ViewStyle(1f))
                }
                (content as RecyclerView).layoutManager = LinearLayoutManager(content.context)
                content.adapter = Rows(rows)
            }
        }
    }

    /** The home widget stands above the list in this home screen; it has no other place to move to. */
    override fun moveHomeWidget(fromSettings: Boolean) {}

    /** The favourites under the home widget (feed 4): a page picks the apps and their order. */
    override fun editFavorites() {
        FeedPage(actions, FEED_FAVORITES).show(context.getText(R.string.app_options_edit_favorites))
    }

    /**
     * Binds the provider to a new widget id in place of the area's widget; an id the system is still
     * asked to bind shows when the home screen comes back.
     */
    private fun place(info: AppWidgetProviderInfo) {
        widgetId.value?.takeIf { it >= 0 }?.let(widgets::removeWidget)
        val id = widgets.addWidget(info)
        prefs.edit().putInt(KEY_CUSTOM_WIDGET, id).apply()
        widgetId.value = id
    }

    /** The picker's rows; a tap picks the row's widget. */
    private inner class Rows(private val items: List<WidgetPreviewItem>) : RecyclerView.Adapter<WidgetPreviewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WidgetPreviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_widget_preview, parent, false))

        override fun onBindViewHolder(holder: WidgetPreviewHolder, position: Int) {
            val item = items[position]
            item.bindView(holder)
            holder.itemView.setOnClickListener { item.onBindAction(actions, holder, it) }
        }
    }

    /** The custom widget as a launcher item: its provider's label and icon; a tap opens the provider's app. */
    class CustomWidget(id: Int, val info: AppWidgetProviderInfo, environment: Environment) : ListItem(
        AppKey(info.provider.packageName, info.profile), ItemId(id.toLong(), 1),
        info.loadLabel(environment.context.packageManager), null, 0, ColorStyle.DEFAULT, 0, environment
    ) {
        override fun loadIcon(context: Context): Drawable? = info.loadIcon(context, context.resources.displayMetrics.densityDpi)

        override fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?) {
            context.packageManager.getLaunchIntentForPackage(key.packageName)?.let {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    companion object {
        const val KEY_CUSTOM_WIDGET = "dralalio.launcher.key.CUSTOM_WIDGET_ID"
        const val FEED_FAVORITES = 4
    }
}
