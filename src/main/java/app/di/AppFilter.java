package app.di;

import java.util.Map;

/**
 * A parsed appfilter.xml: the map from a component string (as the pack writes it, e.g.
 * "ComponentInfo{pkg/cls}") to the name of the pack drawable for it, the pack it came from and
 * its iconback/iconmask/iconupon/scale styling.
 */
public final class AppFilter {
    public final Map<String, String> componentMap;
    public final PackResources packResources;
    public final IconConfig config;

    public AppFilter(Map<String, String> componentMap, PackResources packResources, IconConfig config) {
        this.componentMap = componentMap;
        this.packResources = packResources;
        this.config = config;
    }
}
