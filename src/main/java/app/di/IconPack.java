package app.di;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * An icon pack as the icon renderer draws from it: a parsed pack (AppFilter) or the built-in dots
 * pack ("~dots~"). Each load returns null when the pack has no icon for the app, so the renderer
 * falls back to the app's own icon.
 */
public interface IconPack {
    /** The pack's icon for an activity, loaded at the density dpi for an icon of size pixels. */
    Drawable loadActivityIcon(Context context, LauncherActivityInfo info, int dpi, int size);

    /** The pack's icon for a launcher item whose own icon is original. */
    Drawable loadItemIcon(Context context, LauncherItem item, Drawable original, int size);

    /** False when the pack's icons stand alone and get no small app badge on top. */
    boolean allowsAppBadge();
}
