package app.di;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public interface IconRenderer {
    IconResult getActivityIcon(LauncherActivityInfo info, IconPack pack, IconPackEntry entry, boolean flagged);
    Drawable loadShortcutIcon(Intent.ShortcutIconResource iconResource);
    IconResult getBadgedIcon(Drawable icon, UserHandle userHandle, boolean flagged, boolean allowHideWaterMark);
    Drawable addAppBadge(Drawable icon, PackageKey packageKey, String label, ActivityResolver shortcut);

    BitmapIconDrawable wrapForUser(Drawable icon, UserHandle userHandle, boolean isSystem);

    Bitmap renderBitmap(Drawable drawable, LauncherItem style, IconPackEntry entry, IconPack iconPack, ActivityResolver shortcutHost, boolean flagged);

    IconPackEntry resolveIconInfo(ItemEntry itemEntry);

    final class IconProviderDefaultsKt {
        /**
         * Bit i supplies defaults: 2 makes user null and 4 makes isSystem true, so i = 6 applies
         * both. Bit 1 is unused, so icon is always passed as given, and obj is ignored.
         */
        public static BitmapIconDrawable wrapForUserWithDefaults(IconRenderer iconProvider, Drawable icon, UserHandle user, boolean isSystem, int i, Object obj) {
            if ((i & 2) != 0) {
                user = null;
            }
            if ((i & 4) != 0) {
                isSystem = true;
            }
            return iconProvider.wrapForUser(icon, user, isSystem);
        }
    }
}
