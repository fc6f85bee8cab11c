package app.di

import android.content.Context

/**
 * Where an item page draws its rows: the context, the launcher's own app ([packageKey]: its package
 * and user) and the tint of the rows' glyphs.
 */
class ItemEnvironment(
    @JvmField val context: Context,
    @JvmField val packageKey: PackageKey,
    @JvmField val tint: ListItem.Tint
)
