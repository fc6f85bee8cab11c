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

/**
 * Option page for one item's shortcuts: a header row, an optional Sesame edit entry, and a link
 * row shown only for an AppShortcut when the item list is non-empty.
 */
public final class AppShortcutsItem extends ItemPickerPage {
    public final ListItem appShortcut;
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
            List<? extends ListItem> items, ItemDialogs.Host homeWatcher, SesameClient sesame,
            WidgetManager widgetManager, ItemEnvironment packageMap, StorageMonitor storageMonitor, ItemStore store,
            TaskScope scope, UsageRepository repository, ItemCallbacks callbacks, IntentFactory shortcutHost) {
        super(owner, state, false, false, 1, false, false, homeWatcher, sesame, widgetManager, storageMonitor, store, 108);
        this.item = item;
        this.items = (List<ListItem>) items;
        this.scope = scope;
        this.repository = repository;
        this.callbacks = callbacks;
        String item_options_shortcuts = context.getString(R.string.pop_up_edit, item.label);
        // Restricted when the item is a view-action LauncherShortcut or the remote flag is on;
        // restricted pages skip the selection-limit check in setItemSelected.
        restricted = item instanceof LauncherShortcut && ((LauncherShortcut) item).isViewAction() || RemoteConfig.isFlagEnabled();
        final Intent setDefaultIntent = shortcutHost.addTaskFlags(item.key);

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
                Intent intent = setDefaultIntent;
                Bundle activityOptions = ActivityOptionsHelper.Companion.makeLaunchOptions(context);
                try {
                    Intent createChooser = Intent.createChooser(intent, null);
                    IntentFlags.applyLaunchFlags(createChooser, true);
                    context.startActivity(createChooser, activityOptions);
                } catch (ActivityNotFoundException unused) {
                    ToastUtils.showToast(context, R.string.error_unknown, context, 0);
                }
                return Unit.INSTANCE;
            }
        }

        // The Sesame entry exists only when a shortcut intent could be built, so addExtraItems
        // must tolerate null.
        sesameItem = setDefaultIntent != null ? ItemFactory.createSesameItem(pageHost,
                R.string.app_options_edit_sesame_shortcuts, null, R.drawable.ic_sesame_24dp, null,
                new EditSesameShortcutsAction(), refreshAction, 0, true, 74) : null;
        rows = CollectionsKt.listOf(new HeaderItem(context, 0, 0, item_options_shortcuts, null, 22));
        TintedDrawable linkItem = null;
        // The link row needs at least one item to summarise; with an empty list appShortcut stays
        // null and bindSpecificItem draws nothing.
        if (true ^ items.isEmpty()) {
            if (item instanceof AppShortcut) {
                String string = context.getString(R.string.specific_app_shortcuts, item.label);
                AppKey key = item.key;
                String packageName = ((AppShortcut) item).appInfo.getPackageName();
                Context context = packageMap.context;
                Object companion = ResourceUtils.Companion;
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_link_diagonal);
                Context context2 = packageMap.context;
                PackageKey packageKey = packageMap.packageKey;
                ListItem.Tint tint = packageMap.tint;
                linkItem = new TintedDrawable(context2, 0, string, R.drawable.ic_link_diagonal, drawable, key, packageName, null, 23, false, false, tint, packageKey);
            }
        }
        appShortcut = linkItem;
        // Initial selection mirrors the item's current state so refresh can detect a change and
        // persist it.
        selected = item instanceof AppShortcut && ((AppShortcut) item).isNotFeatureFlag();
    }

    @Override
    public void addExtraItems(List<ViewItem> list) {
        super.addExtraItems(list);
        OptionItem sesameItem = this.sesameItem;
        if (sesameItem != null) {
            // Inserted at index 0 after the superclass rows so the Sesame entry always appears
            // first.
            list.add(0, sesameItem);
        }
    }

    @Override
    public List<ViewItem> getRows() {
        return this.rows;
    }

    @Override
    public boolean handleClick() {
        if (!super.handleClick()) {
            return false;
        }
        getItemListener().onItemEdited(this.item, toSnapshot().currentState());
        return true;
    }

    @Override
    public List<AppKey> getShortcutList() {
        return CollectionsKt.listOf(this.item.key);
    }

    @Override
    public boolean isEligible(ListItem customWidgetConfig) {
        // The item itself, and view-action launcher shortcuts, are never offered.
        if (ObjectUtils.areEqual(customWidgetConfig, this.item)) {
            return false;
        }
        if (!(customWidgetConfig instanceof LauncherShortcut)) {
            return true;
        }
        LauncherShortcut launcherShortcut = (LauncherShortcut) customWidgetConfig;
        if (launcherShortcut.isViewAction()) {
            return false;
        }
        // Shortcuts that already belong to this item are not offered again
        boolean belongsToItem = false;
        if (ObjectUtils.areEqual(this.item.key, launcherShortcut.key)) {
            ListItem customWidgetConfig2 = this.item;
            if (customWidgetConfig2 instanceof AppShortcut) {
                String str = launcherShortcut.category;
                // A null category counts as belonging, as does a category equal to this app's
                // package name.
                belongsToItem = str == null || ObjectUtils.areEqual(str, ((AppShortcut) customWidgetConfig2).appInfo.getPackageName());
            }
        }
        return !belongsToItem;
    }

    @Override
    public List<ListItem> filterItems(List<? extends ListItem> list) {
        ListItem customWidgetConfig = this.item;
        String observeValue = customWidgetConfig.key.packageName;
        ArrayList arrayList;
        if (customWidgetConfig instanceof AppShortcut) {
            long installFlags = ((AppShortcut) customWidgetConfig).installFlags;
            arrayList = new ArrayList<>();
            for (ListItem customWidgetConfig2 : list) {
                // Items match when they share any install-flag bit with this item or carry the
                // same key label; a zero flag set therefore matches only by label.
                if (customWidgetConfig2 instanceof AppShortcut && (((AppShortcut) customWidgetConfig2).installFlags & installFlags) != 0L
                        || ObjectUtils.areEqual(customWidgetConfig2.key.packageName, observeValue)) {
                    arrayList.add(customWidgetConfig2);
                }
            }
        } else {
            ArrayList<ListItem> arrayList4 = new ArrayList<>();
            for (ListItem next : list) {
                if (ObjectUtils.areEqual(next.key.packageName, observeValue)) {
                    arrayList4.add(next);
                }
            }
            arrayList = new ArrayList<>();
            for (ListItem customWidgetConfig3 : arrayList4) {
                if (customWidgetConfig3 instanceof AppShortcut) {
                    // For non-app items, each same-label app contributes its own shortcuts ahead
                    // of the app entry.
                    arrayList.addAll(ShortcutLister.Companion.listShortcuts$default(shortcutProvider,
                            (AppShortcut) customWidgetConfig3, false, true, 2, null));
                }
                arrayList.add(customWidgetConfig3);
            }
        }
        List sorted = CollectionsKt.sortedWith(arrayList, ListItem.custom);
        int size = sorted.size();
        // Keep only the last 12 entries
        List lastItems;
        // Twelve or fewer keeps everything; with 20 sorted entries, indices 8 to 19 are kept.
        if (12 >= size) {
            lastItems = CollectionsKt.toList(sorted);
        } else {
            ArrayList tail = new ArrayList<>(12);
            // Index access is used only on RandomAccess lists; others are walked from a list
            // iterator to avoid repeated linear get calls.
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
        ArrayList arrayList5 = new ArrayList<>();
        for (Number number : (Iterable<Number>) recentIds) {
            int intValue = number.intValue();
            AppShortcut findById = ShortcutHost.findById(intValue, true);
            if (findById != null) {
                arrayList5.add(findById);
            }
        }
        ArrayList arrayList6 = new ArrayList<>();
        for (Object next4 : arrayList5) {
            // Recent shortcuts are kept only if present in the input list, and they come before
            // the tail, so an entry may appear in both parts.
            if (list.contains((AppShortcut) next4)) {
                arrayList6.add(next4);
            }
        }
        return CollectionsKt.plus(arrayList6, lastItems);
    }

    @Override
    public void bindSpecificItem(ItemViewHolder viewHolder) {
        ListItem customWidgetConfig = this.appShortcut;
        if (customWidgetConfig != null) {
            // Up to three item labels are joined as the link row's summary text.
            String labels = LabelJoiner.Companion.joinLabels(this.items, 3, null, LabelPropertyReference.INSTANCE);
            boolean isSelected = this.selected;
            ItemDialogs.showItem$default(this, viewHolder, customWidgetConfig, labels, 1,
                    isSelected ? selectedMode : unselectedMode, false, null, isSelected, 48, null);
        }
    }

    @Override
    public void refresh() {
        // Persists the selection only when it differs from the item's stored state, avoiding a
        // save on every refresh.
        if ((this.item instanceof AppShortcut) && ((AppShortcut) this.item).isNotFeatureFlag() != this.selected) {
            CoroutineBuilders.launch(this.scope, null, 0, new SaveSelectionTask(this, null), 3, null);
        }
        refreshRequested = true;
        adapterState.update(pendingItems, false);
    }

    @Override
    public void setItemSelected(ListItem customWidgetConfig, boolean z, SelectionSource homeType) {
        if (ObjectUtils.areEqual(customWidgetConfig, this.appShortcut)) {
            int i = 0;
            // Finds the first visible row bound to the link item and updates just that position;
            // the payload 1 requests a partial rebind.
            int itemCount = visibleRows.size();
            while (true) {
                if (i >= itemCount) {
                    break;
                }
                ViewItem viewItem = visibleRows.get(i);
                if (viewItem instanceof TouchBoundsItem) {
                    TouchBoundsItem touchBoundsItem = (TouchBoundsItem) viewItem;
                    if (ObjectUtils.areEqual(touchBoundsItem.setting, this.appShortcut)) {
                        touchBoundsItem.checked = z;
                        RecyclerView.Adapter adapter = toSnapshot().showHandle;
                        Integer integer = 1;
                        adapter.notifyItemRangeChanged(i, 1, integer);
                        break;
                    }
                }
                i++;
            }
            // Selection state is stored even when no matching row is visible.
            this.selected = z;
            onSelectionChanged();
        } else if (!z || this.restricted || ObjectUtils.areEqual(homeType, pageSource)) {
            super.setItemSelected(customWidgetConfig, z, homeType);
        } else {
            SelectionLimit.notifyLimitReached();
        }
    }
}
