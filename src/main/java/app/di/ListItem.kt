package app.di

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * One item of the launcher: an installed app (AppShortcut), a pinned or user-made shortcut
 * (LauncherShortcut) or a search result (SesameShortcutItem). Feeds, the app list, search and the option
 * sheets all hold items through this type.
 *
 * An item is keyed by its package and user ([key]) and by its database id ([itemId]). It shows
 * [name]: the label the user gave it ([customLabel]) or else its own [label].
 */
abstract class ListItem private constructor(
    /** The package and user the item belongs to. */
    @JvmField val key: AppKey,
    /** The item's id and kind in the launcher database. */
    @JvmField val itemId: ItemId,
    /** The item's own label: the app's or the shortcut's, never the user's rename. */
    @JvmField val label: String,
    /** The label the user gave the item, or null when it keeps its own. */
    @JvmField val customLabel: String?,
    /** The colour stored with a shortcut, or null for apps. */
    @JvmField val color: String?,
    /**
     * The value shortcuts and search results pass after their colour (both pass 0). No caller
     * reads it yet.
     */
    @JvmField val extra: Int,
    /** The colour style a shortcut or search result is drawn with, or null for apps. */
    @JvmField val style: ColorStyle?,
    /** The sort key built from an app's label, or null for the other items. */
    @JvmField val labelKey: LabelKey?,
    /** The item's place in the user's custom order. */
    @JvmField val position: Int,
    /** The drawer category an app or shortcut was filed under, or null when it has none. */
    @JvmField val category: String?,
    environment: Environment
) {

    /** The context of the environment the item was built in. */
    @JvmField
    val context: Context = environment.context

    /** The scope the item's background work (a permission request, a reload) runs in. */
    val scope: CoroutineScope = environment.scope

    /** The label shown for the item: the user's rename wins over the item's own label. */
    @JvmField
    val name: String = customLabel ?: label

    /** A shortcut or search result, with the colour and style it is drawn with. */
    constructor(
        key: AppKey,
        itemId: ItemId,
        label: String,
        color: String?,
        extra: Int,
        style: ColorStyle,
        position: Int,
        profile: Environment
    ) : this(key, itemId, label, null, color, extra, style, null, position, null, profile)

    /** An installed app, with the user's rename, the sort key of its label and its category. */
    constructor(
        key: AppKey,
        itemId: ItemId,
        customLabel: String?,
        label: String,
        position: Int,
        labelKey: LabelKey,
        category: String?,
        config: Builder
    ) : this(key, itemId, label, customLabel, null, 0, null, labelKey, position, category, config)

    /** The component the item belongs to: its package's, and its activity when the item names one (an app does). */
    open val componentName: android.content.ComponentName
        get() = android.content.ComponentName(key.packageName, "")

    /** The item's row in the launcher database, or null when it is not stored as a row. */
    open val rowId: Long?
        get() = null

    // What the options sheet offers for the item. Apps can be renamed, given an icon, hidden and
    // moved; only user-made items can be deleted (apps are uninstalled instead).
    open val isRenamable: Boolean
        get() = true
    open val isIconEditable: Boolean
        get() = true
    open val isHideable: Boolean
        get() = true
    open val isMovable: Boolean
        get() = true
    open val isDeletable: Boolean
        get() = false
    /** Whether the item can be taken out of the launcher: deleted, as user-made items are. */
    open val isRemovable: Boolean
        get() = isDeletable

    /** True when the item belongs to a package whose app details can be opened. */
    open val canShowAppInfo: Boolean
        get() = true

    /** The installed version of the item's app, or null when the item is not an app. */
    open val versionCode: Long?
        get() = null

    /** Whether the item is pinned; only apps can be. */
    open val isPinned: Boolean
        get() = false

    /** Whether the item may be shown and launched at all; apps can be restricted. */
    open val isAllowed: Boolean
        get() = true

    /** Whether the item is shown in lists; a disabled app is not. */
    open val isVisible: Boolean
        get() = true

    /** Whether the item can be opened now. */
    open val isAvailable: Boolean
        get() = isAllowed

    /** Whether the item can be picked in a selection sheet; search results can. */
    open val isSelectable: Boolean
        get() = false

    /**
     * Brings the item's own state up to date; a feed calls it on each of its items before it
     * publishes a change. The base item keeps no state that goes stale.
     */
    open fun refresh() {}

    /** Loads the item's icon, or null when it has none of its own and the default is drawn. */
    abstract fun loadIcon(context: Context): Drawable?

    /**
     * Opens the item, tapped in [view] (when there is one) on the row [source]; the launch is
     * counted for that row.
     */
    abstract fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?)

    /** Removes a user-made item; callers check [isDeletable] first. */
    open fun delete(host: ItemHost) {
        throw UnsupportedOperationException("$this cannot be deleted")
    }

    /** Opens the system details of the item's app; callers check [canShowAppInfo] first. */
    open fun showAppInfo(launcher: LauncherHost, rect: Rect?, bundle: Bundle?) {
        require(canShowAppInfo)
        launcher.apps.showAppDetails(key, null, rect, bundle)
    }

    /** Asks the system to uninstall the item's app; only apps can be uninstalled. */
    open fun uninstallApp(service: LauncherItemHost) {
        throw UnsupportedOperationException("$this is not an app")
    }

    /**
     * The environment items are built in: the context, the user profiles ([host]) and the scope
     * their work runs in.
     */
    open class Environment(
        @JvmField val context: Context,
        @JvmField val host: ShapeSettings,
        @JvmField val scope: CoroutineScope
    )

    /** The environment apps are built in: [users] turns the stored profile serials into users. */
    class Builder(context: Context, @JvmField val users: ShapeSettings, scope: CoroutineScope) :
        Environment(context, users, scope)

    /** The environment of the items of one user profile. */
    class Profile(
        @JvmField val user: UserHandle,
        context: Context,
        host: ShapeSettings,
        scope: CoroutineScope
    ) : Environment(context, host, scope)

    /** Told when items change; bound in Koin and held by CallbackHolder. */
    interface Listener

    /** The launcher mode the shortcut pair (ShortcutPair) is built for; resolved from Koin. */
    interface Mode

    /** The entry ListHolder and ServiceWrapper are built from; resolved from Koin. */
    interface Entry

    /** The provider each Item of an ItemFactory is built with. */
    interface Provider

    /** What a drawable row (BaseDrawableItem) is built in: the environment of its item. */
    interface ShellCallback {
        val environment: Environment
    }

    /** The tint an item environment applies to the rows it draws: the colour of their glyphs. */
    interface Tint : ShellCallback {
        val color: Int
    }

    /** Items are the same when they stand for the same row: the same id of the same kind. */
    override fun equals(other: Any?): Boolean =
        other is ListItem && other.itemId.id == itemId.id && other.itemId.type == itemId.type

    override fun hashCode(): Int = 31 * itemId.id.hashCode() + itemId.type

    companion object {
        /**
         * The user's custom order: by [position], then by [name] ignoring case for items at the
         * same position.
         */
        @JvmField
        val custom: Comparator<ListItem> =
            compareBy<ListItem> { it.position }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
    }
}
