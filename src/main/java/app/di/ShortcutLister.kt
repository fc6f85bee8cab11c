package app.di

import org.koin.java.KoinJavaComponent
import kotlin.math.abs

/** An app's own shortcuts (those ShortcutHost lists for its package and profile) as launcher items. */
class ShortcutLister {
    companion object {
        /**
         * The shortcuts of [app]: only the pinned ones with [pinnedOnly], only the enabled ones with
         * [enabledOnly]. They are started through LauncherApps (action type 0) and are not stored: each
         * takes an id of its own below 0, from its package and shortcut id.
         */
        fun listShortcuts(host: ShortcutHost, app: AppShortcut, pinnedOnly: Boolean = false,
                          enabledOnly: Boolean = true): List<LauncherShortcut> {
            val user = app.key.user ?: return emptyList()
            val profile = ListItem.Profile(user, app.context, KoinJavaComponent.get(ShapeSettings::class.java), app.scope)
            val styles = StylePresets(ColorStyle.DEFAULT)
            return host.getShortcuts(app.key.packageName, user)
                .map { it.info }
                .filter { (!pinnedOnly || it.isPinned) && (!enabledOnly || it.isEnabled) }
                .sortedBy { it.rank }
                .map { info ->
                    val label = (info.shortLabel ?: info.longLabel ?: info.id).toString()
                    val row = ShortcutRow(-1L - abs("${info.`package`}/${info.id}".hashCode().toLong()), info.`package`,
                        info.activity?.className ?: "", 0L, info.id, "", label, null, if (info.isEnabled) 0 else 8, 0, info.rank, null)
                    LauncherShortcut(row, profile, styles)
                }
        }

        /** listShortcuts with its compiled defaults: bit 2 of the mask for [pinnedOnly], bit 4 for [enabledOnly]. */
        fun `listShortcuts$default`(host: ShortcutHost, app: AppShortcut, pinnedOnly: Boolean, enabledOnly: Boolean,
                                    mask: Int, marker: Any?): List<LauncherShortcut> =
            listShortcuts(host, app, if (mask and 2 != 0) false else pinnedOnly, if (mask and 4 != 0) true else enabledOnly)
    }
}
