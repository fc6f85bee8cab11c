package app.di

import android.graphics.drawable.Drawable

/**
 * What a tile of the icon picker (IconPickerAdapter.ActionItem) stands for: its label, kept as the
 * label's sort key, and the drawable it shows, loaded through the icon pack manager.
 */
abstract class ActionData(@JvmField val labelKey: LabelKey) {
    abstract fun loadDrawable(manager: IconPackManager): Drawable?
}

/** A tile of a tile sheet (TileSheetAdapter.submitTiles): an icon of a pack, labelled with [label]. */
class TileData(@JvmField val icon: IconPackIconSource, label: String) : ActionData(LabelKey(label)) {
    override fun loadDrawable(manager: IconPackManager): Drawable? = icon.loadDrawable(manager)
}

/** Whether a tile sheet's feature is on: with it on, an empty row says there is nothing; off, it offers the feature. */
class TileState(@JvmField val enabled: Boolean)

/** The icon theme a tile sheet's row draws its icons with: the icon pack manager that sizes and loads them. */
class ThemeHolder(@JvmField val theme: IconPackManager)

/** Turns a label's key back into the text shown for it. */
class TextResolver {
    companion object {
        /** The label [key] was made from; in capitals when [upperCase]. */
        fun resolveText(key: LabelKey, upperCase: Boolean): CharSequence =
            key.key.sourceString.let { if (upperCase) it.uppercase() else it }
    }
}
