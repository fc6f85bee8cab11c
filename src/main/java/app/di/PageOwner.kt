package app.di

/** Keeps what an item's page picks for it (GroupsRepository: the item's pop-up feed). */
interface PageOwner {
    /** The page of [item] picked [picks]. */
    fun onItemEdited(item: ListItem, picks: List<ListItem>)
}
