package app.di;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

/**
 * Makes the AppListLoader that builds app rows, with the selected icon pack and the custom icons
 * picked when it is made.
 */
public final class AppListLoaderProvider {
    private final Context context;
    private final IconPackManager iconPacks;
    private final CustomIconStore customIcons;

    public AppListLoaderProvider(Context context, IconPackManager iconPacks, CustomIconStore customIcons) {
        this.context = context;
        this.iconPacks = iconPacks;
        this.customIcons = customIcons;
    }

    public AppListLoader get() {
        // The threshold is read only by refreshTimestamp, which no list calls.
        return new AppListLoader(context, KoinJavaComponent.get(ShapeSettings.class), KoinJavaComponent.get(ItemHolder.class),
                iconPacks, new CategoryFlags(), KoinJavaComponent.get(LlmClient.class), KoinJavaComponent.get(PackageFilter.class), customIcons, 0L);
    }
}
