package app.di;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

/**
 * Brings a tile's label up to date with its shortcut's own label, which ShortcutHost reads from the
 * system; a label the user set (flag 0x80) stays shown, and the new own label is kept aside.
 */
public final class TileEditor {
    public final Context context;
    private final ShortcutHost shortcutHost;
    private final ShapeSettings users;

    public TileEditor(Context context, ShortcutHost shortcutHost, ShapeSettings users) {
        this.context = context;
        this.shortcutHost = shortcutHost;
        this.users = users;
    }

    /** Bit 2 of defaults leaves label at null: the shortcut's own label is read. */
    public static void refreshLabel(TileEditor editor, TileRecord tile, String label, int defaults) {
        editor.refreshLabel(tile, (defaults & 2) != 0 ? null : label);
    }

    /** Sets the tile's own label (null: the shortcut's label now); a shortcut the system lists no more keeps its label. */
    public void refreshLabel(TileRecord tile, String label) {
        if (label == null) {
            label = ownLabel(tile);
            if (label == null) {
                return;
            }
        }
        if ((tile.flags & 0x80) == 0x80) {
            tile.originalLabel = label;
        } else {
            tile.label = label;
            tile.labelKey = ItemHolder.makeLabelKey(context, label, false, 2);
        }
    }

    private String ownLabel(TileRecord tile) {
        UserHandle user = users.getUserForSerial(tile.userSerial);
        if (tile.type != 0 || user == null) {
            return null;
        }
        ShortcutEntry entry = shortcutHost.getShortcutInfo(tile.packageName, user, tile.shortcutId);
        ShortcutInfo info = entry == null ? null : entry.info;
        return info == null || info.getShortLabel() == null ? null : info.getShortLabel().toString();
    }
}
