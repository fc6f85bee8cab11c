package app.di

/**
 * The custom icons the user picked for launcher items: for each item, the drawable of an icon pack
 * it is drawn with instead of its own icon.
 */
class CustomIconStore : ShortcutRepository {
    /** One pick: the package of the item's app and the pack drawable it is drawn with. */
    class Choice(@JvmField val packageName: String, @JvmField val icon: IconPackIconSource)

    private val icons = LinkedHashMap<Pair<Long, Int>, Choice>()

    /** Sets the pack drawable [icon] of [pack] as [item]'s icon. */
    @Synchronized
    fun setIcon(item: CustomWidgetConfig, pack: PackResources, icon: DrawableItem) {
        icons[item.itemId.id to item.itemId.type] =
            Choice(item.key.packageName, IconPackIconSource(pack.packageName, icon.name, icon.name, ""))
    }

    /** The icon picked for [item], or null when it keeps its own. */
    @Synchronized
    fun getIcon(item: CustomWidgetConfig): IconPackIconSource? = icons[item.itemId.id to item.itemId.type]?.icon

    /** The pick of the app row with this id, as the app-list loader reads it. */
    @Synchronized
    override fun findEntry(id: Long?): ItemEntry? =
        icons[id to 0]?.icon?.let { ItemEntry(it.packageName, it.drawableName, it.iconName, it.requirements) }

    /** Every pick, in the order the items got them. */
    @Synchronized
    fun choices(): List<Choice> = ArrayList(icons.values)
}
