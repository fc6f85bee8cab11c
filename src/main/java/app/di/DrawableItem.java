package app.di;

/**
 * One icon of an icon pack's drawable.xml: the name of the pack drawable, with the holder shared
 * by every item of the same load.
 */
public final class DrawableItem {
    public final ItemHolder holder;
    public final String name;

    public DrawableItem(ItemHolder holder, String name) {
        this.holder = holder;
        this.name = name;
    }
}
