package app.di;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import java.util.List;
import java.util.Map;

/**
 * A parsed appfilter.xml: the map from a component string (as the pack writes it, e.g.
 * "ComponentInfo{pkg/cls}") to the name of the pack drawable for it, the pack it came from and
 * its iconback/iconmask/iconupon/scale styling. As an IconPack it draws the mapped drawable of an
 * app, or else styles the app's own icon with the pack's iconback/iconmask/iconupon.
 */
public final class AppFilter implements IconPack {
    public final Map<String, String> componentMap;
    public final PackResources packResources;
    public final IconConfig config;

    public AppFilter(Map<String, String> componentMap, PackResources packResources, IconConfig config) {
        this.componentMap = componentMap;
        this.packResources = packResources;
        this.config = config;
    }

    public String getPackageName() {
        return packResources.packageName;
    }

    /** The component of an appfilter entry "ComponentInfo{pkg/cls}" (cls may start with "."), or null. */
    public ComponentName getComponentName(String entry) {
        int start = entry.indexOf('{');
        int end = entry.lastIndexOf('}');
        if (start < 0 || end <= start) {
            return null;
        }
        return ComponentName.unflattenFromString(entry.substring(start + 1, end));
    }

    /** The pack drawable name, or null when the pack declares none. */
    @SuppressLint("DiscouragedApi")
    private Drawable loadPackDrawable(String name, int dpi) {
        if (name == null) {
            return null;
        }
        Resources res = packResources.resources;
        int id = res.getIdentifier(name, "drawable", packResources.packageName);
        if (id == 0) {
            return null;
        }
        try {
            return res.getDrawableForDensity(id, dpi, null);
        } catch (Resources.NotFoundException e) {
            ColorUtils.logError(e, null, 1);
            return null;
        }
    }

    private String drawableFor(String packageName, String className) {
        if (className != null) {
            return componentMap.get("ComponentInfo{" + packageName + "/" + className + "}");
        }
        for (Map.Entry<String, String> e : componentMap.entrySet()) {
            ComponentName c = getComponentName(e.getKey());
            if (c != null && c.getPackageName().equals(packageName)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The app's own icon in the pack's iconback/iconmask/iconupon, or null without such styling. */
    private Drawable styled(String packageName, Drawable original, int dpi) {
        List<String> backs = config.iconBacks;
        if (original == null || (backs.isEmpty() && config.iconMask == null && config.iconUpon == null)) {
            return null;
        }
        Drawable back = backs.isEmpty() ? null
                : loadPackDrawable(backs.get(Math.abs(packageName.hashCode() % backs.size())), dpi);
        return new MaskedIconDrawable(back, original, loadPackDrawable(config.iconMask, dpi),
                loadPackDrawable(config.iconUpon, dpi), config.iconScale);
    }

    @Override
    public Drawable loadActivityIcon(Context context, LauncherActivityInfo info, int dpi, int size) {
        ComponentName c = info.getComponentName();
        Drawable icon = loadPackDrawable(drawableFor(c.getPackageName(), c.getClassName()), dpi);
        return icon != null ? icon : styled(c.getPackageName(), info.getIcon(dpi), dpi);
    }

    @Override
    public Drawable loadItemIcon(Context context, LauncherItem item, Drawable original, int size) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        Drawable icon = loadPackDrawable(drawableFor(item.packageName, item.activityName), dpi);
        return icon != null ? icon : styled(item.packageName, original, dpi);
    }

    @Override
    public boolean allowsAppBadge() {
        return true;
    }
}
