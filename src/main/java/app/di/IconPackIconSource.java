/*
 * Names one drawable of an installed icon pack as an item's icon source and loads it on demand.
 * The pack's resources come from IconPackManager, the drawable is looked up by name and loaded at
 * the manager's icon-size density, and each failure yields null.
 */
package app.di;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** The drawable drawableName of the icon pack packageName, chosen as an item's custom icon. */
public final class IconPackIconSource extends DrawableIconSource {
    public final String packageName;
    public final String drawableName;

    public IconPackIconSource(String packageName, String drawableName, String iconName, String requirements) {
        super(iconName, requirements);
        this.packageName = packageName;
        this.drawableName = drawableName;
    }

    /** The pack drawable's name. */
    public String getName() {
        return drawableName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public Drawable loadDrawable(IconPackManager iconPackManager) {
        PackResources pack = iconPackManager.getPackResources(packageName);
        if (pack == null) {
            return null;
        }
        Resources res = pack.resources;
        // getIdentifier answers 0 when the pack has no drawable of that name, and the next check
        // turns that into null.
        int id = res.getIdentifier(drawableName, "drawable", packageName);
        if (id == 0) {
            return null;
        }
        try {
            // The density comes from the manager, so the drawable is loaded for the icon size; a
            // name that resolves but cannot be loaded lands in the catch.
            return res.getDrawableForDensity(id, iconPackManager.getDensityForIconSize(), null);
        } catch (Resources.NotFoundException e) {
            ColorUtils.logError(e, null, 1);
            return null;
        }
    }
}
