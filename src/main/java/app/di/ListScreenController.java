/*
 * Holds the launcher list's adapter and the current screen, and switches screens through
 * setCurrentScreen. The other screen-changing methods (applyReducers, resetScreen, showHost,
 * dispatchAction) each build or pick a ScreenState and pass it to setCurrentScreen. On every real
 * change, setCurrentScreen publishes the new screen's key through stateLiveData. Item visibility
 * callbacks are batched in pendingItems and flushed by a runnable posted to the main looper. The
 * constructor registers this controller with the notification access observers and the pager, so
 * callbacks from both can arrive as soon as construction ends.
 */
package app.di;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.collections.CollectionsKt;

public final class ListScreenController implements FirstStartStore, NotificationAccess.Listener, SelectionListener {
    /**
     * Set outside the constructor. getHost returns this field as is, so callers such as
     * onItemsLoaded need it assigned first.
     */
    public ScreenHost host;
    /**
     * Must be non-null before the first real screen change, because setCurrentScreen calls methods
     * on the old screen before replacing it.
     */
    public ScreenState currentScreen;
    public ScreenTransition transition;
    public final LauncherListAdapter adapter;
    public final CustomIconScreenFactory renderer;
    public final ScreenFactory screenFactory;
    public final ReducerSet reducerSet;
    public final AppEnvironment environment;
    public final ActionDispatcher actions;
    public final SchedulerRef scheduler;
    public final GroupsRepository pager;
    public final DataSourceRef dataSource;
    public final ItemHost context;
    public final StateStore stateStore;
    public final NavigatorRef navigator;
    public final UpdateQueue<ListUpdate> pendingUpdates;
    public final androidx.recyclerview.widget.ItemTouchHelper.Callback layoutManager;
    public final MutableValueLiveData<SearchMode> stateLiveData;
    public final LiveData<SearchMode> stateView;
    /**
     * Keys of items that became visible since the last flush; an empty list means no flush is
     * posted yet.
     */
    public List<PackageKey> pendingItems;
    public final Handler mainHandler;
    public final Runnable flushRunnable;
    public boolean isAttached;
    /**
     * Raised while the old screen is detached and the new one attached; a nested setCurrentScreen
     * during that window throws.
     */
    public boolean isTransitioning;
    /**
     * Notified at the start of every setCurrentScreen call, including calls that end without a
     * change.
     */
    public final Collection<ScreenListener> listeners;

    public ListScreenController(ItemHost itemHost, NavigatorRef navigator, StateStore stateStore, ActionDispatcher actions, ScreenFactory screenFactory, ReducerSet reducerSet, GroupsRepository pager, AppEnvironment environment, DataSourceRef dataSource, CustomIconScreenFactory renderer, SchedulerRef scheduler, RowViewFactory viewFactory, ThemeService themeService, ItemOpener clickHandler, NotificationAccess notificationAccess) {
        this.context = itemHost;
        this.navigator = navigator;
        this.stateStore = stateStore;
        this.actions = actions;
        this.screenFactory = screenFactory;
        this.reducerSet = reducerSet;
        this.pager = pager;
        this.environment = environment;
        this.dataSource = dataSource;
        this.renderer = renderer;
        this.scheduler = scheduler;
        // The adapter receives this controller as a collaborator.
        LauncherListAdapter adapter = new LauncherListAdapter(itemHost, themeService, this, viewFactory, clickHandler);
        this.adapter = adapter;
        this.isAttached = true;
        this.layoutManager = new ListLayoutManager(adapter, themeService, 0, 0, 12);
        this.pendingUpdates = new UpdateQueue<>();
        this.pendingItems = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        MutableValueLiveData<SearchMode> stateLiveData = new MutableValueLiveData<>();
        this.stateLiveData = stateLiveData;
        this.stateView = stateLiveData;
        // Posted to mainHandler by onItemVisibility to process pendingItems.
        this.flushRunnable = new TaskRunnable(this, 4);
        this.listeners = new ArrayList();
        notificationAccess.observers.add(this);
        pager.register(this);
    }

    public final void submitItems(List<? extends ViewItem> list, boolean replace) {
        LauncherListAdapter adapter = this.adapter;
        // An empty adapter receives the whole list at once. When replace is set, the old range is
        // dropped and the new list is reported in full. Otherwise, a diff between the old and new
        // lists is computed and applied.
        if (adapter.items.isEmpty()) {
            adapter.items = list;
            adapter.notifyItemRangeInserted(0, list.size());
        } else if (replace) {
            adapter.notifyItemRangeRemoved(0, adapter.items.size());
            adapter.items = list;
            adapter.notifyItemRangeInserted(0, list.size());
        } else {
            // DiffUtil compares the old adapter items with the new list, and applyDiff applies the
            // computed moves, inserts and removals together with the new list.
            adapter.applyDiff(list, DiffUtil.calculateDiff(new LauncherListAdapter.DiffCallback(adapter.items, list)));
        }
    }

    /**
     * If the repository snapshot has no entries, opens the hide-apps dialog and returns without
     * submitting anything; otherwise submits a transition request carrying the animate flag and
     * the config's primary and secondary values, then schedules the delayer.
     */
    public final void scheduleTransition(boolean animate) {
        DataSourceRef dataSource = this.dataSource;
        if (dataSource.repository.getSnapshot().entries.isEmpty()) {
            DialogManager.DialogManagerDefaults.openDialogWithDefaults(dataSource.dialogs, false, null, new HideAppsDialog(dataSource), 3, null);
            return;
        }
        SourceConfig config = dataSource.config;
        dataSource.submit(new TransitionRequest(animate, config.primary, config.secondary));
        dataSource.delayer.schedule(8L, true);
    }

    /**
     * Reads the key of the current screen, which is the same value setCurrentScreen publishes to
     * stateLiveData.
     */
    public final SearchMode getState() {
        return getCurrentScreen().key;
    }

    /**
     * Builds a custom icon screen from the icon pack resources and the item, then switches to it.
     */
    public final void dispatchAction(ListItem item, PackResources packResources) {
        CustomIconScreenFactory renderer = this.renderer;
        setCurrentScreen(renderer.createCustomIconScreen(packResources, item));
    }

    /**
     * Focuses the index-th focusable row, counting from the first visible position. Rows without a
     * bound ItemViewHolder and FixedHeightModifier items are skipped and not counted. Example:
     * first visible row 3 and index 2; row 3 is focusable (count 1), row 4 is not, row 5 is
     * focusable and gets focus. If the end of the list is reached first, nothing is focused.
     */
    public final void focusItem(ItemListView listView, int index) {
        boolean valid = false;
        // The argument index counts from 1, so zero or negative values are rejected.
        if (index > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Start from the first visible position, or from the top when it is unknown.
        Integer firstPosition = listView.getFirstVisiblePosition();
        int row = firstPosition != null ? firstPosition : 0;
        List<? extends ViewItem> list = this.adapter.items;
        int size = list.size();
        int focusable = 1;
        while (row < size) {
            ViewItem item = list.get(row);
            RecyclerView.ViewHolder childViewHolder = listView.recycler.findViewHolderForAdapterPosition(row);
            ItemViewHolder holder = childViewHolder instanceof ItemViewHolder ? (ItemViewHolder) childViewHolder : null;
            if (holder != null) {
                View view = holder.itemView;
                if (!(item instanceof FixedHeightModifier) && view.isFocusable()) {
                    if (focusable == index) {
                        item.focus(this.context, holder, view);
                        return;
                    }
                    focusable++;
                }
            }
            row++;
        }
    }

    public final ScreenHost getHost() {
        ScreenHost screenHost = this.host;
        if (screenHost != null) {
            return screenHost;
        }
        return null;
    }

    public final ScreenState getCurrentScreen() {
        ScreenState screenState = this.currentScreen;
        if (screenState != null) {
            return screenState;
        }
        return null;
    }

    public final void notifyItemChanged(int position) {
        // A null payload asks for a full rebind of that single position.
        this.adapter.notifyItemRangeChanged(position, 1, null);
    }

    public final ScreenTransition getTransition() {
        ScreenTransition screenTransition = this.transition;
        if (screenTransition != null) {
            return screenTransition;
        }
        return null;
    }

    @Override
    public void onAttach() {
    }

    /**
     * Returns true only if the new ReducerScreen differs from the current screen and was switched
     * to.
     */
    public final boolean applyReducers() {
        ReducerSet reducerSet = this.reducerSet;
        ScreenHost host = getHost();
        return setCurrentScreen(new ReducerScreen(host, reducerSet.payload, reducerSet.beta, reducerSet.gamma, reducerSet.delta, reducerSet.epsilon, reducerSet.zeta, reducerSet.eta, reducerSet.theta, reducerSet.iota, reducerSet.kappa, reducerSet.lambda, reducerSet.mu, reducerSet.nu, reducerSet.xi, reducerSet.omicron, reducerSet.pi));
    }

    public final boolean resetScreen() {
        ScreenFactory screenFactory = this.screenFactory;
        // Creates a fresh DefaultScreen with a null first argument from the factory's dependencies
        // and switches to it.
        return setCurrentScreen(new DefaultScreen(null, screenFactory.payload, screenFactory.launcherHost, screenFactory.widgetManager, screenFactory.widgetSettings, screenFactory.appConfig));
    }

    /**
     * Switches back to the host screen; returns false if it is already current.
     */
    public final boolean showHost() {
        return setCurrentScreen(getHost());
    }

    /**
     * Listeners run before the equality check. The old screen has its restoring state cleared and
     * is detached if sticky, before the field changes. The new screen is attached if sticky while
     * the guard is still raised, so a screen change triggered from detach or attach throws. show
     * and the LiveData update run after the guard is cleared.
     */
    public final boolean setCurrentScreen(ScreenState screenState) {
        Iterator<ScreenListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onScreenChanged();
        }
        if (EqualityUtils.areEqual(getCurrentScreen(), screenState)) {
            return false;
        }
        if (this.isTransitioning) {
            throw new IllegalArgumentException("Updated screen during screen transition");
        }
        this.isTransitioning = true;
        getCurrentScreen().clearRestoring();
        if (getCurrentScreen().isStickyEnabled()) {
            getCurrentScreen().detach();
        }
        this.currentScreen = screenState;
        if (screenState.isStickyEnabled()) {
            screenState.attach();
        }
        this.isTransitioning = false;
        getCurrentScreen().show();
        this.stateLiveData.setValue(getState());
        return true;
    }

    @Override
    public void onItemVisibility(PackageKey visibleItem, boolean visible) {
        // Only transitions to visible are recorded; hides are ignored.
        if (!visible) {
            return;
        }
        // Posting only when the list is empty gives one post per batch, while later visible items
        // are appended to the same batch.
        if (this.pendingItems.isEmpty()) {
            this.mainHandler.post(this.flushRunnable);
        }
        this.pendingItems.add(visibleItem);
    }

    @Override
    public void onEvent(AppEvents.Event event) {
    }

    @Override
    public boolean onQuery(PackageSearchView view, CharSequence query) {
        return false;
    }

    @Override
    public void onItemsChanged(Set<? extends ListItem> currentItems, Set<? extends ListItem> addedItems, Set<? extends ListItem> removedItems) {
    }

    @Override
    public void onItemsLoaded(SelectionState group, List<? extends ListItem> defaults, List<? extends ListItem> bonus, Collection<? extends ListItem> stale, Collection<? extends ListItem> active, boolean dependent, boolean suppressed) {
        // Only unsuppressed groups of kind 1 lead to a selection.
        if (suppressed || group.kind != 1) {
            return;
        }
        SelectionOrigin origin = SelectionOrigin.INSTANCE;
        ItemId.Companion companion = ItemId.Companion;
        // Example: packedKey 0x01000005 gives ItemId(5, 1); the low 24 bits are 5 and the top 8
        // bits are 1.
        int packedKey = group.packedKey;
        Objects.requireNonNull(companion);
        // The low 24 bits and the high 8 bits of the packed key form the item key.
        List keys = Collections.singletonList(new ItemId(packedKey & 16777215, packedKey >>> 24));
        getHost().selectItems(origin, keys);
        ScreenTransition transition = getTransition();
        // A ready transition starts now; otherwise the start is recorded as pending on the
        // transition.
        if (transition.isReady()) {
            transition.start();
            return;
        }
        transition.pendingStart = true;
    }

    /**
     * Scans every adapter item, not only the visible ones. It refreshes each TimedItem whose
     * expiry end time is earlier than the current clock. Items with a null expiry never count as
     * expired.
     */
    @Override
    public void refreshVisibleItems() {
        boolean expired;
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<? extends ViewItem> it = this.adapter.items.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            // The index turns negative only after int overflow, and the Kotlin helper throws in
            // that case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ViewItem item = (ViewItem) next;
            if (item instanceof TimedItem) {
                ExpiryState state = ((TimedItem) item).entry.getDetails().expiry;
                expired = false;
                if (state != null && currentTimeMillis > state.endTime) {
                    expired = true;
                }
                if (expired) {
                    this.adapter.refreshItem(index, 3);
                }
            }
            index = nextIndex;
        }
    }

    /**
     * Called at the start of each setCurrentScreen call, before the controller knows whether the
     * screen will change.
     */
    public interface ScreenListener {
        void onScreenChanged();
    }
}
