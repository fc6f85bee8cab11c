package app.di;

/**
 * Shared by the items of one load: IconPackLoader gives the same instance to every DrawableItem it
 * reads from a pack's drawable.xml; the DI graph creates it with no dependencies.
 */
public final class ItemHolder {
}
