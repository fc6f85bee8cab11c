package app.di;

import android.graphics.drawable.Drawable;

/** A source that loads its icon as a drawable through the icon pack manager. */
public abstract class DrawableIconSource extends IconPackEntry {
    protected DrawableIconSource(String iconName, String requirements) {
        super(iconName, requirements);
    }

    /** The icon, or null when its pack or drawable is gone. */
    public abstract Drawable loadDrawable(IconPackManager iconPackManager);
}
