package app.di

/** Which items the user hid from the lists (LauncherModel keeps the hidden apps). */
fun interface HiddenDataSource {
    fun isHidden(item: ListItem): Boolean
}
