package app.di;

import java.util.List;

/**
 * The icon styling an icon pack's appfilter.xml declares for apps it has no icon of its own for:
 * the iconback images (every attribute of the iconback tag), the iconupon overlay, the iconmask
 * and the scale factor (1.0 when absent or unreadable).
 */
public final class IconConfig {
    public final PackResources packResources;
    public final List<String> iconBacks;
    public final String iconUpon;
    public final String iconMask;
    public final float iconScale;

    public IconConfig(PackResources packResources, List<String> iconBacks, String iconUpon,
            String iconMask, float iconScale) {
        this.packResources = packResources;
        this.iconBacks = iconBacks;
        this.iconUpon = iconUpon;
        this.iconMask = iconMask;
        this.iconScale = iconScale;
    }
}
