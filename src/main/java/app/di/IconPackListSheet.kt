package app.di

import dralalio.launcher.R
import kotlin.jvm.internal.Ref

/**
 * Fills the icon pack list of the look settings: "none", then each installed pack by its label;
 * the pack in use is checked; above them, how many apps have a custom icon (replacedCount), when any.
 * IconAssistant.showIconPackList acts on the row checked at the close.
 */
class IconPackListSheet(
    val currentPackage: Ref.ObjectRef<String?>,
    val packs: List<IconPackInfo>,
    val replacedCount: Int
) : (SelectionSheet<String>.SheetBuilder) -> Unit {
    override fun invoke(builder: SelectionSheet<String>.SheetBuilder) {
        builder.setTitleRes(R.string.pref_icon_pack)
        // How many apps have a custom icon, which a switch of pack asks about.
        if (replacedCount > 0) {
            builder.addMessage(builder.context.resources.getQuantityString(R.plurals.icon_pack_custom_icons, replacedCount, replacedCount), false)
        }
        // Radio tiles (type 2); mask 0xA8 leaves out the subtitle and the large image, as in the shape sheet.
        SelectionSheet.SheetBuilder.addTileCoreDefaults(builder, 2, NONE, R.string.icon_pack_none, null, 0, null,
            null, null, currentPackage.element == null, false, 0xA8, null)
        for (pack in packs) {
            SelectionSheet.SheetBuilder.addTileCoreDefaults(builder, 2, pack.packageName, 0, pack.label, 0, null,
                null, null, pack.packageName == currentPackage.element, false, 0xA0, null)
        }
    }

    companion object {
        /** The id of the "none" row. */
        const val NONE = ""
    }
}
