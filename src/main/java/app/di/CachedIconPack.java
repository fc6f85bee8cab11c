package app.di;

import java.util.List;

/** An icon pack with the categories of icons read from its drawable.xml. */
public final class CachedIconPack {
    public final PackResources packResources;
    public final List<Category> categories;

    public CachedIconPack(PackResources packResources, List<Category> categories) {
        this.packResources = packResources;
        this.categories = categories;
    }
}
