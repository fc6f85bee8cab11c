package app.di;

import android.content.ComponentName;
import java.util.Map;

/**
 * The selected icon pack fully loaded: its parsed appfilter (info), its drawable categories, the
 * pack drawable of each themed package and the component each pack drawable stands for.
 */
public final class LoadedIconPack {
    public final AppFilter info;
    public final CachedIconPack categories;
    public final Map<String, String> drawableByPackage;
    public final Map<String, ComponentName> componentByDrawable;

    /** Whether the pack has an icon for the item's package. */
    public boolean hasIcon(ListItem item) {
        return drawableByPackage.containsKey(item.key.packageName);
    }

    public LoadedIconPack(AppFilter info, CachedIconPack categories, Map<String, String> drawableByPackage,
            Map<String, ComponentName> componentByDrawable) {
        this.info = info;
        this.categories = categories;
        this.drawableByPackage = drawableByPackage;
        this.componentByDrawable = componentByDrawable;
    }
}
