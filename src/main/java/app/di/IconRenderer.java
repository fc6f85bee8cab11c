/*
 * Sets out how icons are produced from an icon pack and its entry. Activity and badged icons come
 * back as IconResult, wrapForUser gives a BitmapIconDrawable, and renderBitmap draws a launcher
 * item's bitmap. The nested helper fills in defaults for wrapForUser before handing the call on.
 */
package app.di;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public interface IconRenderer {
    IconResult getActivityIcon(LauncherActivityInfo info, IconPack pack, IconPackEntry entry, boolean reshapeNonAdaptive);
    Drawable loadShortcutIcon(Intent.ShortcutIconResource iconResource);
    IconResult getBadgedIcon(Drawable icon, UserHandle userHandle, boolean reshapeNonAdaptive, boolean scale);
    Drawable addAppBadge(Drawable icon, PackageKey packageKey, String activityName, ActivityResolver resolver);

    BitmapIconDrawable wrapForUser(Drawable icon, UserHandle userHandle, boolean reshapeNonAdaptive);

    Bitmap renderBitmap(Drawable drawable, LauncherItem item, IconPackEntry entry, IconPack iconPack, ActivityResolver resolver, boolean reshapeNonAdaptive);

    /**
     * Its IconPackEntry result is the type that getActivityIcon and renderBitmap take as their
     * entry.
     */
    IconPackEntry resolveIconInfo(ItemEntry itemEntry);

    final class IconProviderDefaultsKt {
        /**
         * Bit i supplies defaults: 2 makes user null and 4 makes reshapeNonAdaptive true, so i = 6 applies
         * both. Bit 1 is unused, so icon is always passed as given, and obj is ignored.
         */
        public static BitmapIconDrawable wrapForUserWithDefaults(IconRenderer iconProvider, Drawable icon, UserHandle user, boolean reshapeNonAdaptive, int i, Object obj) {
            if ((i & 2) != 0) {
                user = null;
            }
            if ((i & 4) != 0) {
                reshapeNonAdaptive = true;
            }
            // The call goes to the renderer passed in, so any implementation gets the defaulted
            // values; for example, i = 2 with a non-null user still passes null.
            return iconProvider.wrapForUser(icon, user, reshapeNonAdaptive);
        }
    }
}
