package app.di;

import java.util.List;

/**
 * A category of an icon pack's drawable.xml: its resolved title (null for the items of a pack
 * that declares no category) and its icons in file order.
 */
public final class Category {
    public final String name;
    public final List<DrawableItem> items;

    public Category(String name, List<DrawableItem> items) {
        this.name = name;
        this.items = items;
    }
}
