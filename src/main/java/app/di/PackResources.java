package app.di;

import android.content.res.Resources;

/**
 * An installed icon pack as IconPackLoader reads it: the pack's own Resources (from its package
 * context) and its package name, which resolves the pack's resource identifiers.
 */
public final class PackResources {
    public final Resources resources;
    public final String packageName;

    public PackResources(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }
}
