package app.di

/** What a hint about editing items names (IconEditHintAction): the app that hosts the edits. */
class AppInfoHolder(@JvmField val appInfo: AppInfo) {
    /** The name of the app the items are edited in (the launcher). */
    class AppInfo(@JvmField val host: CharSequence)
}
