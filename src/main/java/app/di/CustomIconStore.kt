package app.di

import android.os.UserHandle

/**
 * The custom icons the user picked for launcher items: for each item, the drawable of an icon pack
 * it is drawn with instead of its own icon. The picks are rows of the database's CustomIcon table
 * ([dao]), so they survive a restart of the app.
 */
class CustomIconStore(private val dao: CustomIconDao, private val users: ShapeSettings) : CustomIconRepository {
    /** One pick: the package of the item's app and the pack drawable it is drawn with. */
    class Choice(@JvmField val packageName: String, @JvmField val icon: IconPackIconSource)

    /** Sets the pack drawable [icon] of [pack] as [item]'s icon. */
    fun setIcon(item: ListItem, pack: PackResources, icon: DrawableItem) {
        insertRow(ItemEntry(0L, item.key, icon.name, pack.packageName, icon.name, "", pack.packageName, 0,
            System.currentTimeMillis()))
    }

    /** The icon picked for [item], or null when it keeps its own. */
    fun getIcon(item: ListItem): IconPackIconSource? {
        val serial = serialOf(item.key.user)
        return dao.all().lastOrNull { it.packageName == item.key.packageName && it.userSerial == serial }?.let(::source)
    }

    /** The pick with this id, as the app-list loader reads it. */
    override fun findEntry(id: Long?): ItemEntry? =
        id?.let(dao::find)?.let { ItemEntry(it.iconPack, it.drawableName, it.iconName, it.requirements) }

    override fun insertRow(entry: ItemEntry): Long = dao.insert(serialOf(entry.itemKey.user), entry)

    override fun deleteIds(packageName: String, user: UserHandle?, iconPackId: String) =
        dao.delete(packageName, serialOf(user), iconPackId)

    /** The id of the icon picked last for each app, by its package and user serial. */
    fun lastPicks(): Map<Pair<String, Long>, Long> = dao.all().associate { (it.packageName to it.userSerial) to it.id }

    /** Every pick, in the order the items got them. */
    fun choices(): List<Choice> = dao.all().map { Choice(it.packageName, source(it)) }

    private fun source(record: CustomIconDao.Record) =
        IconPackIconSource(record.iconPack, record.drawableName, record.iconName, record.requirements)

    private fun serialOf(user: UserHandle?): Long = if (user == null) 0L else users.getSerial(user)
}
