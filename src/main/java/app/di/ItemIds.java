package app.di;

import android.appwidget.AppWidgetProviderInfo;
import android.os.UserHandle;

/** Stable list ids for the picker rows, so a reloaded list keeps its rows (ViewItem.itemId). */
public final class ItemIds {
    private ItemIds() {
    }

    /**
     * The provider component in the low 32 bits and its profile in the high ones: the same
     * provider in a work profile is another row.
     */
    public static long of(WidgetItem item) {
        AppWidgetProviderInfo info = item.appWidgetInfo;
        long id = info.provider.flattenToString().hashCode() & 0xFFFFFFFFL;
        if (info.providerInfo != null && info.providerInfo.applicationInfo != null) {
            UserHandle profile = UserHandle.getUserHandleForUid(info.providerInfo.applicationInfo.uid);
            id |= ((long) profile.hashCode()) << 32;
        }
        return id;
    }
}
