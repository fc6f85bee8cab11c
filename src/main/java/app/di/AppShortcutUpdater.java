/*
 * Database task that either relabels one launcher item or re-syncs stored app entries for a set of
 * packages, with the mode fixed by the constructor used. runInBackground hands the transaction's
 * Changes to updateItems, which queues puts, updates and removals on it rather than writing
 * directly. Label mode resolves the item through itemSource and edits either the app record's
 * flags and label or the tile record of a launcher shortcut. Sync mode removes stored entries
 * whose activity is gone, then inserts or merges each current activity's entry and refreshes the
 * tile labels of launcher shortcuts from the same package and user.
 */
package app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;
import android.os.UserHandle;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AppShortcutUpdater extends DatabaseTask
{
    // 1: set or clear the label of one item, 0: sync the app entries of the given packages
    public final int mode;
    /**
     * In label mode the ListItem to relabel; in sync mode the List of ShortcutKey package and
     * user-serial pairs to sync.
     */
    public final Object source;
    /**
     * In label mode the new label String or null; in sync mode the ShapeSettings that maps user
     * serials to UserHandles and back.
     */
    public final Object filter;
    public final ShortcutHost shortcutHost;
    public final AppListLoaderProvider loaders;
    public final TileEditorProvider store;

    /**
     * Label mode: item is the item to relabel and label the new label, where null means restore
     * the default label.
     */
    public AppShortcutUpdater(final ListItem item, final String label, final CoroutineScope scope, final TransactionRunner database, final Database storage, final ShortcutHost shortcutHost, final AppListLoaderProvider loaders, final TileEditorProvider store) {
        super(false, scope, database, storage, 21);
        this.mode = 1;
        this.source = item;
        this.filter = label;
        this.shortcutHost = shortcutHost;
        this.loaders = loaders;
        this.store = store;
    }

    public AppShortcutUpdater(final List updated, final ShortcutHost shortcutHost, final CoroutineScope scope, final TransactionRunner database, final Database storage, final ShapeSettings filter, final AppListLoaderProvider loaders, final TileEditorProvider store) {
        super(false, scope, database, storage, 4, 1);
        this.mode = 0;
        this.source = updated;
        this.shortcutHost = shortcutHost;
        this.filter = filter;
        this.loaders = loaders;
        this.store = store;
    }

    /**
     * Only mode 0 selects sync; any other value, including 1, falls to the default branch and runs
     * label mode.
     */
    public void updateItems(final TransactionRunner.Changes changes) {
        switch (this.mode) {
            default: {
                // The item is resolved again through itemSource, so the edit applies to its
                // current stored state rather than the object passed in.
                final ListItem item = this.itemSource.resolve((ListItem)this.source);
                if (item instanceof AppShortcut) {
                    final AppListLoader loader = this.loaders.get();
                    final AppShortcut appShortcut = (AppShortcut)item;
                    final LauncherActivityInfo activityInfo = this.shortcutHost.resolveActivity(appShortcut.appInfo);
                    // If the activity can no longer be resolved, nothing is queued and the label
                    // stays as it was.
                    if (activityInfo != null) {
                        final AppRecord shortcutInfo = appShortcut.toShortcutInfo();
                        final String label = (String)this.filter;
                        // flag 0x20 marks a user-set label
                        if (label == null) {
                            // 0xFFFFFFDF has every bit set except 0x20, so this clears the
                            // user-set mark; e.g. flags 0x21 become 0x01, and the loader then
                            // fills in the default label.
                            shortcutInfo.flags &= 0xFFFFFFDF;
                            loader.loadLabel(activityInfo, shortcutInfo);
                        }
                        else {
                            shortcutInfo.flags |= 0x20;
                            shortcutInfo.customLabel = label;
                            // The label key is rebuilt from the new text so it matches the label
                            // just set.
                            shortcutInfo.labelKey = ItemHolder.makeLabelKey(loader.context, label, false, 2);
                        }
                        changes.put(shortcutInfo);
                    }
                }
                else {
                    // Items that are neither app shortcuts nor launcher shortcuts are not handled
                    // and raise SwitchCaseException carrying the item's text.
                    if (!(item instanceof LauncherShortcut)) {
                        throw new SwitchCaseException(item.toString());
                    }
                    final TileDao tileDao = this.storage.tileDao();
                    final ErrorReporter reporter = ErrorReporter.INSTANCE;
                    try {
                        // A tile missing from the DAO means no change is queued; an SQLException
                        // from the lookup is reported and the task goes on.
                        final TileRecord tile = tileDao.findTile(item.itemId.id);
                        if (tile != null) {
                            final TileEditor editor = this.store.get();
                            final String label = (String)this.filter;
                            final int flags = tile.flags;
                            // flag 0x80 marks a user-set label; the original label is kept aside
                            final boolean hadCustomLabel = (flags & 0x80) == 0x80;
                            final boolean hasCustomLabel = label != null;
                            if (hasCustomLabel) {
                                // The original label is saved only on the move from default to
                                // custom, so relabelling an already custom tile keeps the first
                                // default label.
                                if (!hadCustomLabel) {
                                    tile.originalLabel = tile.label;
                                }
                                tile.label = label;
                                // In this branch hasCustomLabel is true, so the 0x80 bit is set;
                                // e.g. flags 0x01 become 0x81.
                                tile.flags = (hasCustomLabel ? (flags | 0x80) : (flags & 0xFFFFFF7F));
                                tile.labelKey = ItemHolder.makeLabelKey(editor.context, tile.label, false, 2);
                            }
                            else if (hadCustomLabel) {
                                final String originalLabel = tile.originalLabel;
                                // If no original label was saved, the custom text stays as the
                                // label while the flag is still cleared.
                                if (originalLabel != null) {
                                    tile.label = originalLabel;
                                }
                                tile.originalLabel = null;
                                // 0xFFFFFF7F clears only bit 0x80; e.g. flags 0x81 become 0x01.
                                tile.flags = (hasCustomLabel ? (flags | 0x80) : (flags & 0xFFFFFF7F));
                                tile.labelKey = ItemHolder.makeLabelKey(editor.context, tile.label, false, 2);
                            }
                            changes.update(tile);
                        }
                    }
                    catch (final SQLException ex) {
                        reporter.report(ex, null);
                    }
                }
                return;
            }
            // Sync first gathers the live activities of every package and notes stored entries
            // with no matching activity, then queues removals before any insert or update.
            case 0: {
                final DataStore dataStore = this.storage.dataStore();
                final ArrayList<Integer> removedIds = new ArrayList<Integer>();
                final ArrayList<LauncherActivityInfo> activityInfos = new ArrayList<LauncherActivityInfo>();
                for (final ShortcutKey shortcutKey : (List<ShortcutKey>)this.source) {
                    // A serial that maps to no UserHandle yields an empty activity list, so every
                    // stored entry for that package and serial is marked for removal.
                    final UserHandle user = ((ShapeSettings)this.filter).getUserForSerial(shortcutKey.userSerial);
                    final Collection activities;
                    if (user != null) {
                        activities = this.shortcutHost.getActivityList(new PackageKey(shortcutKey.packageName, user));
                    }
                    else {
                        activities = EmptyLists.INSTANCE;
                    }
                    AppLog.INSTANCE.log("packageUser: " + shortcutKey + " activityList: " + activities);
                    activityInfos.addAll(activities);
                    // The key list is sized to the collection's size, or 10 if it has none; the
                    // contains check below relies on ActivityKey equality.
                    final List<ActivityKey> activityKeys = new ArrayList<ActivityKey>(CollectionsKt.collectionSizeOrDefault(activities, 10));
                    final Iterator<? extends LauncherActivityInfo> activityIterator = ((Iterable<? extends LauncherActivityInfo>)activities).iterator();
                    while (activityIterator.hasNext()) {
                        activityKeys.add(new ActivityKey(activityIterator.next()));
                    }
                    // stored entries whose activity is gone get removed
                    for (final AppInfoEntry entry : dataStore.queryByKey(shortcutKey.packageName, shortcutKey.userSerial)) {
                        // Stored entries are turned into ActivityKeys with the same settings so
                        // they compare against the keys built from live activities.
                        if (!activityKeys.contains(new ActivityKey((ShapeSettings)this.filter, entry))) {
                            removedIds.add(entry.id);
                        }
                    }
                }
                if (!removedIds.isEmpty()) {
                    final Iterator<Integer> removedIterator = removedIds.iterator();
                    while (removedIterator.hasNext()) {
                        changes.remove(new AppRemoval(removedIterator.next(), 0));
                    }
                }
                final AppListLoader loader = this.loaders.get();
                for (final LauncherActivityInfo activityInfo : activityInfos) {
                    final ErrorReporter reporter = ErrorReporter.INSTANCE;
                    try {
                        final ComponentName componentName = activityInfo.getComponentName();
                        // The stored entry is looked up by package, class name and the user's
                        // serial; null means the activity is new and gets inserted.
                        final AppInfoEntry existing = dataStore.findOne(componentName.getPackageName(), componentName.getClassName(), ((ShapeSettings)this.filter).getSerialForUser(activityInfo.getUser()));
                        // The loader merges the live activity with the stored entry, if any, so
                        // one result serves both the insert and the update path.
                        final AppInfoEntry merged = loader.mergeWithExisting(activityInfo, existing, false);
                        if (existing == null) {
                            AppLog.INSTANCE.log("insert " + merged.describe());
                            changes.put(merged);
                        }
                        else {
                            AppLog.INSTANCE.log("update " + merged.describe() + ": old flags = " + existing.flags + ", new flags = " + merged.flags);
                            final PackageKey packageKey = new PackageKey(merged.packageName, activityInfo.getUser());
                            // Every item is scanned for launcher shortcuts of the same package and
                            // user, whose tiles get new labels after the app entry changes.
                            final Iterator<?> itemIterator = this.itemSource.items().iterator();
                            final ArrayList<Object> matchingItems = new ArrayList<Object>();
                            while (itemIterator.hasNext()) {
                                final Object candidate = itemIterator.next();
                                // Only launcher shortcuts have tiles.
                                if (candidate instanceof LauncherShortcut && Intrinsics.areEqual(new PackageKey(((LauncherShortcut) candidate).key.packageName, ((LauncherShortcut) candidate).key.user), packageKey)) {
                                    matchingItems.add(candidate);
                                }
                            }
                            if (!matchingItems.isEmpty()) {
                                final TileEditor editor = this.store.get();
                                final TileDao tileDao = this.storage.tileDao();
                                final Iterator<Object> matchIterator = matchingItems.iterator();
                                while (matchIterator.hasNext()) {
                                    final TileRecord tile = tileDao.findTile(((LauncherShortcut) matchIterator.next()).itemId.id);
                                    if (tile != null) {
                                        // Each found tile has its label refreshed by the editor
                                        // and is queued for update; shortcuts with no tile record
                                        // are skipped.
                                        TileEditor.refreshLabel(editor, tile, null, 2);
                                        changes.update(tile);
                                    }
                                }
                            }
                            // The merged entry is queued after the tile updates; an SQLException
                            // anywhere for this activity skips only it, and the loop continues.
                            changes.put(merged);
                        }
                    }
                    catch (final SQLException ex) {
                        reporter.report(ex, null);
                    }
                }
                return;
            }
        }
    }


	@Override
	public Object runInBackground(TransactionRunner.Changes changes) {
		// Both branches call updateItems and return Unit, since the mode switch inside updateItems
		// does the real dispatch.
		switch (mode) {
			default:
				updateItems(changes);
				return Unit.INSTANCE;
			case 0:
				updateItems(changes);
				return Unit.INSTANCE;
		}

	}
}
