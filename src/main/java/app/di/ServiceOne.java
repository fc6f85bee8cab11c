package app.di;

/**
 * The launcher database's transaction runner: item updates (icon packs, shortcut updaters, the
 * widget host) run through it as one batch of changes.
 */
public class ServiceOne {
    /**
     * Runs action over the launcher database in one transaction: every item it updates is
     * written, or none. kind names the item lists that change (2: items' icons).
     */
    public void runInTransaction(int kind, kotlin.jvm.functions.Function1<? super ServiceEta, kotlin.Unit> action) {
        dralalio.launcher.savesystem.Database database = org.koin.java.KoinJavaComponent.get(dralalio.launcher.savesystem.Database.class);
        database.runInTransaction(() -> action.invoke(new ServiceEta(database)));
    }

    /** The items of one transaction: an item as stored, and the rows it writes. */
    public static final class ServiceEta {
        private final dralalio.launcher.savesystem.Database database;

        ServiceEta(dralalio.launcher.savesystem.Database database) {
            this.database = database;
        }

        /** The item as the transaction sees it. */
        public CustomWidgetConfig getValue(CustomWidgetConfig item) {
            return item;
        }

        public void updateApp(AppInfoEntry app) {
            database.dataStore().insertRow(app);
        }

        public void updateShortcut(CustomIconDao.ShortcutIcon shortcut) {
            database.customIconDao().setShortcutIcon(shortcut.id, shortcut.icon);
        }
    }
}
