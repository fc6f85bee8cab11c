/*
 * Builds an item-picker page for editing one launcher item: a header row titled with the item's
 * label, an optional Sesame-shortcuts option row placed first among the extra rows, and, for app
 * items with a non-empty item list, a link row summarising those items. filterItems picks
 * candidates by package or by shared install-flag bits, keeps the last twelve after sorting, and
 * puts recently used shortcuts from the input list in front. The link row's checked state lives in
 * the selected field. refresh compares that field with the item's own flag and launches a save
 * task when they differ. Selections of other items go to the base page unless a selection limit
 * applies.
 */
package app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.widget.WidgetManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class AppShortcutsItem extends ItemPickerPage {
    public final ListItem linkRow;
    public final UsageRepository repository;
    public final List<ViewItem> rows;
    public final OptionItem sesameItem;
    public boolean selected;
    public final TaskScope scope;
    public final ListItem item;
    public final List<ListItem> items;
    public final ItemCallbacks callbacks;
    public final boolean restricted;

    public AppShortcutsItem(ListItem item, PageOwner owner, PageState state,
            List<? extends ListItem> items, ItemDialogs.Host pageHost, SesameClient sesame,
            WidgetManager widgetManager, ItemEnvironment environment, StorageMonitor storageMonitor, ItemStore store,
            TaskScope scope, UsageRepository repository, ItemCallbacks callbacks, IntentFactory intentFactory) {
        super(owner, state, false, false, 1, false, false, pageHost, sesame, widgetManager, storageMonitor, store, 108);
        this.item = item;
        this.items = (List<ListItem>) items;
        this.scope = scope;
        this.repository = repository;
        this.callbacks = callbacks;
        String title = context.getString(R.string.pop_up_edit, item.label);
        // True when the item is a view-action launcher shortcut or the remote flag is on;
        // setItemSelected then passes every selection to the base page instead of reporting the
        // limit.
        restricted = item instanceof LauncherShortcut && ((LauncherShortcut) item).isViewAction() || RemoteConfig.isFlagEnabled();
        // When this intent is null no Sesame option row is built, so addExtraItems adds nothing of
        // its own.
        final Intent sesameIntent = intentFactory.addTaskFlags(item.key);

        // Opens the system chooser for the item's Sesame shortcuts intent
        final class EditSesameShortcutsAction extends Lambda implements Function4 {
            public EditSesameShortcutsAction() {
                super(4);
            }

            @Override
            public Object invoke(Object first, Object second, Object third, Object fourth) {
                BaseDrawableItem baseDrawableItem = (BaseDrawableItem) first;
                View view = (View) second;
                ViewItem viewItem = (ViewItem) third;
                Bundle bundle = (Bundle) fourth;
                Context context = AppShortcutsItem.this.context;
                Bundle activityOptions = ActivityOptionsHelper.Companion.makeLaunchOptions(context);
                try {
                    Intent chooser = Intent.createChooser(sesameIntent, null);
                    IntentFlags.applyLaunchFlags(chooser, true);
                    context.startActivity(chooser, activityOptions);
                } catch (ActivityNotFoundException unused) {
                    ToastUtils.showToast(context, R.string.error_unknown, context, 0);
                }
                return Unit.INSTANCE;
            }
        }

        sesameItem = sesameIntent != null ? ItemFactory.createSesameItem(pageHost,
                R.string.app_options_edit_sesame_shortcuts, null, R.drawable.ic_sesame_24dp, null,
                new EditSesameShortcutsAction(), refreshAction, 0, true, 74) : null;
        // The only row is the header; getRows hands back this fixed list.
        rows = CollectionsKt.listOf(new HeaderItem(context, 0, 0, title, null, 22));
        TintedDrawable linkItem = null;
        // The link row needs at least one item to summarise; with an empty list linkRow stays
        // null and bindSpecificItem draws nothing.
        if (!items.isEmpty()) {
            if (item instanceof AppShortcut) {
                String label = context.getString(R.string.specific_app_shortcuts, item.label);
                AppKey key = item.key;
                String packageName = ((AppShortcut) item).appInfo.getPackageName();
                Context context = environment.context;
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_link_diagonal);
                PackageKey packageKey = environment.packageKey;
                ListItem.Tint tint = environment.tint;
                // Built from the environment's context, tint and packageKey rather than the page's
                // own context.
                linkItem = new TintedDrawable(context, 0, label, R.drawable.ic_link_diagonal, drawable, key, packageName, null, 23, false, false, tint, packageKey);
            }
        }
        linkRow = linkItem;
        // Starts from the app item's isNotFeatureFlag result, or false for other items; refresh
        // checks the same call to detect a change.
        selected = item instanceof AppShortcut && ((AppShortcut) item).isNotFeatureFlag();
    }

    @Override
    public void addExtraItems(List<ViewItem> list) {
        super.addExtraItems(list);
        OptionItem sesameItem = this.sesameItem;
        if (sesameItem != null) {
            // Inserted at index 0 after the base rows are added, so the Sesame option comes before
            // them.
            list.add(0, sesameItem);
        }
    }

    @Override
    public List<ViewItem> getRows() {
        return this.rows;
    }

    @Override
    public boolean handleClick() {
        // The owner hears of the edit only when the base class accepts the click, and that result
        // is returned.
        if (!super.handleClick()) {
            return false;
        }
        getOwner().onItemEdited(this.item, getPageState().currentState());
        return true;
    }

    @Override
    public List<AppKey> getShortcutList() {
        return CollectionsKt.listOf(this.item.key);
    }

    /**
     * Rejects the page item itself and any view-action launcher shortcut; every other candidate
     * that is not a launcher shortcut is eligible.
     */
    @Override
    public boolean isEligible(ListItem candidate) {
        if (ObjectUtils.areEqual(candidate, this.item)) {
            return false;
        }
        if (!(candidate instanceof LauncherShortcut)) {
            return true;
        }
        LauncherShortcut launcherShortcut = (LauncherShortcut) candidate;
        if (launcherShortcut.isViewAction()) {
            return false;
        }
        // Shortcuts that already belong to this item are not offered again
        boolean belongsToItem = false;
        // A shortcut counts as the item's own only when the keys match, the item is an app, and
        // the shortcut's category is null or equals the app's package name; the same key with a
        // different category stays eligible.
        if (ObjectUtils.areEqual(this.item.key, launcherShortcut.key)) {
            if (this.item instanceof AppShortcut) {
                String category = launcherShortcut.category;
                belongsToItem = category == null || ObjectUtils.areEqual(category, ((AppShortcut) this.item).appInfo.getPackageName());
            }
        }
        return !belongsToItem;
    }

    /**
     * Collects candidates, sorts them with ListItem.custom, keeps at most twelve from the end,
     * then puts recently used shortcuts that appear in the input list ahead of them.
     */
    @Override
    public List<ListItem> filterItems(List<? extends ListItem> list) {
        ListItem pageItem = this.item;
        String packageName = pageItem.key.packageName;
        ArrayList offered;
        if (pageItem instanceof AppShortcut) {
            long installFlags = ((AppShortcut) pageItem).installFlags;
            offered = new ArrayList<>();
            for (ListItem candidate : list) {
                // Items match when they share any install-flag bit with this item or carry the
                // same package name; a zero flag set therefore matches only by package.
                if (candidate instanceof AppShortcut && (((AppShortcut) candidate).installFlags & installFlags) != 0L
                        || ObjectUtils.areEqual(candidate.key.packageName, packageName)) {
                    offered.add(candidate);
                }
            }
        } else {
            ArrayList<ListItem> samePackage = new ArrayList<>();
            for (ListItem next : list) {
                if (ObjectUtils.areEqual(next.key.packageName, packageName)) {
                    samePackage.add(next);
                }
            }
            offered = new ArrayList<>();
            for (ListItem match : samePackage) {
                if (match instanceof AppShortcut) {
                    // For non-app items, each same-package app contributes its own shortcuts ahead
                    // of the app entry.
                    offered.addAll(ShortcutLister.Companion.listShortcuts$default(shortcutProvider,
                            (AppShortcut) match, false, true, 2, null));
                }
                offered.add(match);
            }
        }
        List sorted = CollectionsKt.sortedWith(offered, ListItem.custom);
        int size = sorted.size();
        // Keep only the last 12 entries
        List lastItems;
        // With 20 sorted entries, indexes 8 through 19 are kept; with 12 or fewer entries the
        // whole sorted list is copied.
        if (12 >= size) {
            lastItems = CollectionsKt.toList(sorted);
        } else {
            ArrayList tail = new ArrayList<>(12);
            // RandomAccess lists are read by index, and other lists are walked with a list
            // iterator that starts at size minus 12.
            if (sorted instanceof RandomAccess) {
                for (int i = size - 12; i < size; i++) {
                    tail.add(sorted.get(i));
                }
            } else {
                Iterator iterator = sorted.listIterator(size - 12);
                while (iterator.hasNext()) {
                    tail.add(iterator.next());
                }
            }
            lastItems = tail;
        }
        // Shortcuts used within the last three days
        Iterable recentIds = this.repository.usageStats.getRecentIds(System.currentTimeMillis() - 259200000L, 5);
        ArrayList recentShortcuts = new ArrayList<>();
        for (Number number : (Iterable<Number>) recentIds) {
            int id = number.intValue();
            // Ids that findById resolves to null are dropped.
            AppShortcut shortcut = ShortcutHost.findById(id, true);
            if (shortcut != null) {
                recentShortcuts.add(shortcut);
            }
        }
        ArrayList recentOffered = new ArrayList<>();
        for (Object recent : recentShortcuts) {
            // Only recent shortcuts already in the caller's list are kept. plus does not remove
            // entries that also appear in lastItems.
            if (list.contains(recent)) {
                recentOffered.add(recent);
            }
        }
        return CollectionsKt.plus(recentOffered, lastItems);
    }

    @Override
    public void bindSpecificItem(ItemViewHolder viewHolder) {
        ListItem link = this.linkRow;
        if (link != null) {
            // Joins the labels of the items list, read through LabelPropertyReference, with 3
            // passed to the joiner.
            String labels = LabelJoiner.Companion.joinLabels(this.items, 3, null, LabelPropertyReference.INSTANCE);
            boolean isSelected = this.selected;
            // The selected field picks selectedMode or unselectedMode and is also passed as the
            // row's checked state.
            ItemDialogs.showItem$default(this, viewHolder, link, labels, 1,
                    isSelected ? selectedMode : unselectedMode, false, null, isSelected, 48, null);
        }
    }

    @Override
    public void refresh() {
        // The save task runs only for app items whose current flag differs from the page's
        // selected value. The adapter is refreshed with the pending items in every case.
        if ((this.item instanceof AppShortcut) && ((AppShortcut) this.item).isNotFeatureFlag() != this.selected) {
            CoroutineBuilders.launch(this.scope, null, 0, new SaveSelectionTask(this, null), 3, null);
        }
        refreshRequested = true;
        adapterState.update(pendingItems, false);
    }

    @Override
    public void setItemSelected(ListItem item, boolean selected, SelectionSource source) {
        // For the link row, the first visible TouchBoundsItem whose setting is the link row gets
        // its checked flag updated, and that single position is notified with payload 1. The
        // selected field changes even when no such row is visible.
        if (ObjectUtils.areEqual(item, this.linkRow)) {
            int i = 0;
            int itemCount = visibleRows.size();
            while (true) {
                if (i >= itemCount) {
                    break;
                }
                ViewItem viewItem = visibleRows.get(i);
                if (viewItem instanceof TouchBoundsItem) {
                    TouchBoundsItem touchBoundsItem = (TouchBoundsItem) viewItem;
                    if (ObjectUtils.areEqual(touchBoundsItem.setting, this.linkRow)) {
                        touchBoundsItem.checked = selected;
                        RecyclerView.Adapter adapter = getPageState().adapter;
                        adapter.notifyItemRangeChanged(i, 1, 1);
                        break;
                    }
                }
                i++;
            }
            this.selected = selected;
            onSelectionChanged();
        } else if (!selected || this.restricted || ObjectUtils.areEqual(source, pageSource)) {
            super.setItemSelected(item, selected, source);
        } else {
            SelectionLimit.notifyLimitReached();
        }
    }
}
