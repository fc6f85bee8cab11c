package app.di

import java.util.Locale

/** Folds a typed icon search the way the pack's icon names are folded for matching. */
object IconSearchHelper {
    /** [text] folded for matching; [prefix] is put in front of it (the name prefix of a category). */
    fun search(text: String, prefix: String): String =
        ItemHolder.formatQuery(Locale.getDefault(), prefix + text, false, 0)
}

/**
 * A search of the icons of [pack] for [text], in the category [category] (every category when
 * null), keeping at most [limit] icons, in the pack's order.
 */
class PackSearchResult(
    private val pack: CachedIconPack,
    private val text: String,
    private val category: String?,
    private val limit: Int,
) {
    class Result(@JvmField val items: List<DrawableItem>)

    fun execute(): Result {
        val query = IconSearchHelper.search(text, "")
        val matches = ArrayList<DrawableItem>()
        val seen = HashSet<String>()
        for (cat in pack.categories) {
            if (category != null && cat.name != category) continue
            for (item in cat.items) {
                if (matches.size >= limit) return Result(matches)
                if (item.name !in seen && IconSearchHelper.search(item.name.replace('_', ' '), "").contains(query)) {
                    seen += item.name
                    matches += item
                }
            }
        }
        return Result(matches)
    }
}
