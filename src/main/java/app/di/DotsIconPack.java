package app.di;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import dralalio.launcher.R;

/**
 * The built-in dots icon pack ("~dots~"): every app is drawn as dots on the launcher's shape, in
 * the item's colour when it has one, else grey; dots icons get no app badge.
 */
public final class DotsIconPack implements IconPack {
    private final Context context;

    public DotsIconPack(Context context) {
        this.context = context;
    }

    private Drawable dots(Integer color) {
        int c = color != null && color != 0 ? color : ContextCompat.getColor(context, R.color.grey_600);
        return new DotsDrawable(androidx.core.graphics.ColorUtils.compositeColors(0x55FFFFFF, c));
    }

    @Override
    public Drawable loadActivityIcon(Context context, LauncherActivityInfo info, int dpi, int size) {
        return dots(null);
    }

    @Override
    public Drawable loadItemIcon(Context context, LauncherItem item, Drawable original, int size) {
        return dots(item.color);
    }

    @Override
    public boolean allowsAppBadge() {
        return false;
    }
}
