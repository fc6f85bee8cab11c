package app.di

/**
 * The custom icons the user picked for launcher items: for each item, the drawable of an icon pack
 * it is drawn with instead of its own icon.
 */
class CustomIconStore {
    private val icons = HashMap<Pair<Long, Int>, IconPackIconSource>()

    /** Sets the pack drawable [icon] of [pack] as [item]'s icon. */
    @Synchronized
    fun setIcon(item: CustomWidgetConfig, pack: PackResources, icon: DrawableItem) {
        icons[item.itemId.id to item.itemId.type] = IconPackIconSource(pack.packageName, icon.name, icon.name, "")
    }

    /** The icon picked for [item], or null when it keeps its own. */
    @Synchronized
    fun getIcon(item: CustomWidgetConfig): IconPackIconSource? = icons[item.itemId.id to item.itemId.type]
}
