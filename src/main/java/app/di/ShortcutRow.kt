package app.di

/**
 * One row of the Shortcut table: a pinned or user-made shortcut as the launcher database keeps it.
 * A LauncherShortcut is built from it and gives it back (LauncherShortcut.toRow).
 */
class ShortcutRow(
    @JvmField val id: Long,
    @JvmField val packageName: String,
    @JvmField val activityName: String,
    @JvmField val addedTimestamp: Long,
    @JvmField val shortcutId: String,
    /** The launch intents as URIs, one a line. */
    @JvmField val intentUris: String,
    @JvmField val label: String,
    @JvmField val color: String?,
    @JvmField val flags: Int,
    /** 0 a LauncherApps shortcut, 1 activity intents, 2 an intent the launcher handles, 3 a view action. */
    @JvmField val actionType: Int,
    @JvmField val position: Int,
    @JvmField val rowId: Long?
)
