package app.di

/** The summary of a few items: their labels joined. */
class LabelJoiner {
    companion object {
        /** The labels of the first [limit] items, joined by [separator] (", " when null), "…" when more follow. */
        fun joinLabels(items: List<ListItem>, limit: Int, separator: CharSequence?,
                       label: (ListItem) -> Any?): String =
            items.joinToString(separator ?: ", ", limit = limit, truncated = "…") { label(it).toString() }
    }
}
