package app.di;

import dralalio.launcher.savesystem.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher database's transaction runner: item updates (icon packs, shortcut updaters, the
 * widget host) run through it as one batch of changes.
 */
public class TransactionRunner {
    /**
     * Runs action over the launcher database in one transaction: every item it updates is
     * written, or none; then tells the listeners. kind names the item lists that change (2: items'
     * icons).
     */
    public void runInTransaction(int kind, kotlin.jvm.functions.Function1<? super Transaction, kotlin.Unit> action) {
        dralalio.launcher.savesystem.Database database = org.koin.java.KoinJavaComponent.get(dralalio.launcher.savesystem.Database.class);
        database.runInTransaction(() -> action.invoke(new Transaction(database)));
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The items of one transaction: an item as stored, and the rows it writes. */
    public static final class Transaction {
        private final dralalio.launcher.savesystem.Database database;

        Transaction(dralalio.launcher.savesystem.Database database) {
            this.database = database;
        }

        /** The item as the transaction sees it. */
        public ListItem getValue(ListItem item) {
            return item;
        }

        public void updateApp(AppInfoEntry app) {
            database.dataStore().insertRow(app);
        }

        public void updateShortcut(CustomIconDao.ShortcutIcon shortcut) {
            database.customIconDao().setShortcutIcon(shortcut.id, shortcut.icon);
        }
    }

    /** Told after each batch is written (on the thread that wrote it). */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    /** Runs the task's work, writes its batch in one transaction, then tells the listeners. */
    public Object run(DatabaseTask task) {
        Changes changes = new Changes();
        Object result = task.runInBackground(changes);
        task.storage.runInTransaction(() -> changes.writeTo(task.storage));
        for (Runnable listener : listeners) {
            listener.run();
        }
        return result;
    }

    /** One batch: app rows put (inserted or replaced), app and shortcut rows updated, rows removed. */
    public static final class Changes {
        private final List<AppInfoEntry> apps = new ArrayList<>();
        private final List<AppRecord> records = new ArrayList<>();
        private final List<TileRecord> tiles = new ArrayList<>();
        private final List<AppRemoval> removals = new ArrayList<>();

        public void put(AppInfoEntry entry) {
            apps.add(entry);
        }

        /** An app item's row as the item changed it (its label and flags). */
        public void put(AppRecord record) {
            records.add(record);
        }

        public void update(TileRecord tile) {
            tiles.add(tile);
        }

        public void remove(AppRemoval removal) {
            removals.add(removal);
        }

        void writeTo(Database storage) {
            DataStore rows = storage.dataStore();
            List<Integer> appIds = new ArrayList<>();
            for (AppRemoval removal : removals) {
                if (removal.type == 0) {
                    appIds.add(removal.id);
                } else {
                    storage.shortcutDao().delete(removal.id);
                }
            }
            rows.deleteIds(appIds);
            for (AppInfoEntry entry : apps) {
                // A new row of an activity stored before replaces that row under its id.
                AppInfoEntry stored = entry.id == 0 ? rows.findOne(entry.packageName, entry.className, entry.userSerial) : null;
                if (stored != null) {
                    entry.id = stored.id;
                }
                rows.insertRow(entry);
            }
            for (AppRecord record : records) {
                AppInfoEntry row = rows.getRow((int) record.id);
                if (row != null) {
                    row.flags = record.flags;
                    row.label = record.customLabel != null && (record.flags & 0x20) == 0x20 ? record.customLabel : record.label;
                    row.sortLabel = record.labelKey;
                    rows.insertRow(row);
                }
            }
            for (TileRecord tile : tiles) {
                storage.tileDao().update(tile);
            }
        }
    }
}
