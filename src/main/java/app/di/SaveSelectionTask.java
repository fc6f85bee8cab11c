package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

/**
 * Stores the choice of an app's edit page (AppShortcutsItem) to show the app's own shortcuts: the
 * App row's flag 4096 is set while they are not shown (AppShortcut.isNotFeatureFlag). It runs as the
 * page's coroutine and writes through the database service, whose listeners then read the rows again.
 */
public final class SaveSelectionTask extends DatabaseTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private static final int FLAG_OWN_SHORTCUTS_HIDDEN = 4096;

    public final AppShortcutsItem page;

    public SaveSelectionTask(AppShortcutsItem page, Continuation<? super Unit> completion) {
        super(false, page.scope, KoinJavaComponent.get(TransactionRunner.class), KoinJavaComponent.get(Database.class), 5);
        this.page = page;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        start();
        return Unit.INSTANCE;
    }

    @Override
    public Object runInBackground(TransactionRunner.Changes changes) {
        AppInfoEntry row = storage.dataStore().getRow((int) page.item.itemId.id);
        if (row != null) {
            row.flags = page.selected ? row.flags & ~FLAG_OWN_SHORTCUTS_HIDDEN : row.flags | FLAG_OWN_SHORTCUTS_HIDDEN;
            changes.put(row);
        }
        return null;
    }
}
