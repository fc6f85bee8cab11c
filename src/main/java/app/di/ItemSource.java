package app.di;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import dralalio.launcher.savesystem.Database;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's items as the database stores them: an AppShortcut for each App row and a
 * LauncherShortcut for each Shortcut row of a profile of this device.
 */
public final class ItemSource extends ItemStore {
    private final Context context;
    private final ShapeSettings users;
    private final CoroutineScope scope;
    private final Database database;

    public ItemSource(Context context, ShapeSettings users, CoroutineScope scope, Database database) {
        this.context = context;
        this.users = users;
        this.scope = scope;
        this.database = database;
    }

    public List<AppShortcut> apps() {
        ListItem.Builder environment = new ListItem.Builder(context, users, scope);
        List<AppShortcut> apps = new ArrayList<>();
        for (AppInfoEntry row : database.dataStore().getRows()) {
            apps.add(new AppShortcut(row, environment));
        }
        return apps;
    }

    public List<LauncherShortcut> shortcuts() {
        List<LauncherShortcut> shortcuts = new ArrayList<>();
        StylePresets styles = new StylePresets(ColorStyle.DEFAULT);
        for (UserHandle user : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles()) {
            ListItem.Profile profile = new ListItem.Profile(user, context, users, scope);
            for (ShortcutRow row : database.shortcutDao().rows(users.getSerial(user))) {
                shortcuts.add(new LauncherShortcut(row, profile, styles));
            }
        }
        return shortcuts;
    }

    @Override
    public List<ListItem> items() {
        List<ListItem> items = new ArrayList<>(apps());
        items.addAll(shortcuts());
        return items;
    }

    /** The stored item of the same row as item (as it stands now), or item itself when none is stored. */
    public ListItem resolve(ListItem item) {
        for (ListItem stored : items()) {
            if (stored.itemId.id == item.itemId.id && stored.itemId.type == item.itemId.type) {
                return stored;
            }
        }
        return item;
    }

    /** The stored item of config's row while hiddenItems hides it, else null. */
    public ListItem loadHiddenItem(ListItem config, HiddenDataSource hiddenItems) {
        ListItem stored = resolve(config);
        return hiddenItems.isHidden(stored) ? stored : null;
    }
}
