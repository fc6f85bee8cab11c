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

public final class LauncherModeProvider implements FirstStartStore, ServiceOmicron.Listener, SelectionListener {
    public ScreenHost host;
    public ScreenState currentScreen;
    public ScreenTransition transition;
    public final ListAdapter2 adapter;
    public final RenderContext renderer;
    public final ScreenFactory screenFactory;
    public final ReducerSet reducerSet;
    public final AppEnvironment binder;
    public final ActionDispatcher actions;
    public final SchedulerRef scheduler;
    public final GroupsRepository pager;
    public final DataSourceRef dataSource;
    public final AppContext2 context;
    public final StateStore stateStore;
    public final NavigatorRef navigator;
    public final UpdateQueue<ListUpdate> pendingUpdates;
    public final androidx.recyclerview.widget.ItemTouchHelper.Callback layoutManager;
    public final MutableValueLiveData<SearchMode> stateLiveData;
    public final LiveData<SearchMode> stateView;
    public List<PackageKey> pendingItems;
    public final Handler mainHandler;
    public final Runnable flushRunnable;
    public boolean isAttached;
    public boolean isTransitioning;
    public final Collection<ScreenListener> listeners;

    public LauncherModeProvider(AppContext2 selectionController, NavigatorRef navigator, StateStore iStateMachine, ActionDispatcher iActionDispatcher, ScreenFactory screenFactory, ReducerSet reducerSet, GroupsRepository groupsRepository, AppEnvironment packagesRepository, DataSourceRef packKeyLoader, RenderContext drawer, SchedulerRef logger, ServiceMu overlayAnimator, ServiceNu recyclerView, ServiceXi systemBarManager, ServiceOmicron themeController) {
        this.context = selectionController;
        this.navigator = navigator;
        this.stateStore = iStateMachine;
        this.actions = iActionDispatcher;
        this.screenFactory = screenFactory;
        this.reducerSet = reducerSet;
        this.pager = groupsRepository;
        this.binder = packagesRepository;
        this.dataSource = packKeyLoader;
        this.renderer = drawer;
        this.scheduler = logger;
        // The adapter receives this provider as its selection listener, so callbacks can arrive as
        // soon as construction finishes.
        ListAdapter2 searchPackagesAdapter = new ListAdapter2(selectionController, recyclerView, this, overlayAnimator, systemBarManager);
        this.adapter = searchPackagesAdapter;
        this.isAttached = true;
        this.layoutManager = new ListLayoutManager(searchPackagesAdapter, recyclerView, 0, 0, 12);
        this.pendingUpdates = new UpdateQueue<>();
        this.pendingItems = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        MutableValueLiveData<SearchMode> mutableValueLiveData = new MutableValueLiveData<>();
        this.stateLiveData = mutableValueLiveData;
        this.stateView = mutableValueLiveData;
        // The runnable passed to the handler in onItemVisibility is built once and reused, so each
        // post refers to the same task.
        this.flushRunnable = new TaskRunnable(this, 4);
        this.listeners = new ArrayList();
        // This instance is registered with the theme controller and the groups repository before
        // construction ends. Those sources can call back into it from then on.
        themeController.observers.add(this);
        groupsRepository.register(this);
    }

    public final void submitItems(List<? extends ViewItem> list, boolean z) {
        ListAdapter2 searchPackagesAdapter = this.adapter;
        // An empty adapter receives the whole list at once. When z is set, the old range is
        // dropped and the new list is reported in full. Otherwise, a diff between the old and new
        // lists is computed and applied.
        if (searchPackagesAdapter.items.isEmpty()) {
            searchPackagesAdapter.items = list;
            searchPackagesAdapter.notifyItemRangeInserted(0, list.size());
        } else if (z) {
            searchPackagesAdapter.notifyItemRangeRemoved(0, searchPackagesAdapter.items.size());
            searchPackagesAdapter.items = list;
            searchPackagesAdapter.notifyItemRangeInserted(0, list.size());
        } else {
            searchPackagesAdapter.applyDiff(list, DiffUtil.calculateDiff(new ListAdapter2.DiffCallback(searchPackagesAdapter.items, list)));
        }
    }

    public final void scheduleTransition(boolean z) {
        DataSourceRef packKeyLoader = this.dataSource;
        // With no entries in the snapshot, a loading job is started instead, and no transition
        // request is submitted.
        if (packKeyLoader.repository.getSnapshot().entries.isEmpty()) {
            DialogManager.DialogManagerDefaults.openDialogWithDefaults(packKeyLoader.scope, false, null, new HideAppsDialog(packKeyLoader), 3, null);
            return;
        }
        SourceConfig config = packKeyLoader.config;
        packKeyLoader.submit(new TransitionRequest(z, config.primary, config.secondary));
        // The transition request is submitted before the delayer is scheduled.
        packKeyLoader.delayer.schedule(8L, true);
    }

    public final SearchMode getState() {
        return getCurrentScreen().key;
    }

    public final void dispatchAction(ListItem packKey, PackResources info) {
        RenderContext drawer = this.renderer;
        setCurrentScreen(drawer.createCustomIconScreen(info, packKey));
    }

    public final void focusItem(ItemListView iListView, int i) {
        boolean z = false;
        // The argument i counts from 1, so zero or negative values are rejected.
        if (i > 0) {
            z = true;
        }
        if (!z) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Start from the first visible position, or from the top when it is unknown.
        Integer firstPosition = iListView.getFirstVisiblePosition();
        int intValue = firstPosition != null ? firstPosition : 0;
        List<? extends ViewItem> list = this.adapter.items;
        int size = list.size();
        int i4 = 1;
        while (intValue < size) {
            ViewItem item = list.get(intValue);
            RecyclerView.ViewHolder childViewHolder = iListView.recycler.findViewHolderForAdapterPosition(intValue);
            ItemViewHolder searchPackageHolder = childViewHolder instanceof ItemViewHolder ? (ItemViewHolder) childViewHolder : null;
            if (searchPackageHolder != null) {
                View view = searchPackageHolder.itemView;
                if (!(item instanceof FixedHeightModifier) && view.isFocusable()) {
                    if (i4 == i) {
                        item.focus(this.context, searchPackageHolder, view);
                        return;
                    }
                    i4++;
                }
            }
            intValue++;
        }
    }

    public final ScreenHost getHost() {
        // This returns null while no host has been assigned. Callers such as applyReducers and
        // onItemsLoaded assume it is set.
        ScreenHost screenHost = this.host;
        if (screenHost != null) {
            return screenHost;
        }
        return null;
    }

    /**
     * This returns null before the first screen is assigned.
     */
    public final ScreenState getCurrentScreen() {
        ScreenState screenState = this.currentScreen;
        if (screenState != null) {
            return screenState;
        }
        return null;
    }

    public final void notifyItemChanged(int i) {
        this.adapter.notifyItemRangeChanged(i, 1, null);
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

    public final boolean applyReducers() {
        ReducerSet reducerSet = this.reducerSet;
        ScreenHost host = getHost();
        return setCurrentScreen(new ReducerScreen(host, reducerSet.alpha, reducerSet.beta, reducerSet.gamma, reducerSet.delta, reducerSet.epsilon, reducerSet.zeta, reducerSet.eta, reducerSet.theta, reducerSet.iota, reducerSet.kappa, reducerSet.lambda, reducerSet.mu, reducerSet.nu, reducerSet.xi, reducerSet.omicron, reducerSet.pi));
    }

    public final boolean resetScreen() {
        ScreenFactory screenFactory = this.screenFactory;
        return setCurrentScreen(new DefaultScreen(null, screenFactory.alpha, screenFactory.beta, screenFactory.gamma, screenFactory.delta, screenFactory.epsilon));
    }

    public final boolean showHost() {
        return setCurrentScreen(getHost());
    }

    /**
     * Every registered listener hears of the call before the equality check, so they are notified
     * even when the screen does not change and false is returned.
     */
    public final boolean setCurrentScreen(ScreenState screenState) {
        Iterator<ScreenListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onScreenChanged();
        }
        // Setting the screen that is already current does nothing and returns false. A current
        // screen must already be set, because the old screen is cleared and detached below.
        if (EqualityUtils.areEqual(getCurrentScreen(), screenState)) {
            return false;
        }
        // This guards against re-entry. If clearRestoring, detach or attach tries to switch
        // screens again, the call fails instead of swapping screens mid-transition.
        if (!(!this.isTransitioning)) {
            throw new IllegalArgumentException("Updated screen during screen transition".toString());
        }
        this.isTransitioning = true;
        getCurrentScreen().clearRestoring();
        if (getCurrentScreen().isStickyEnabled()) {
            getCurrentScreen().detach();
        }
        // The old screen is detached before the new one attaches, so two sticky screens are never
        // attached at once.
        this.currentScreen = screenState;
        if (screenState.isStickyEnabled()) {
            screenState.attach();
        }
        // The flag is cleared before show(). That lets show() itself request another screen
        // without hitting the re-entry check.
        this.isTransitioning = false;
        getCurrentScreen().show();
        // Observers see the new mode only after the screen has been swapped and shown.
        this.stateLiveData.setValue(getState());
        return true;
    }

    @Override
    public void onItemVisibility(PackageKey visibleItem, boolean z) {
        // Items becoming hidden are ignored. Only newly visible ones are queued.
        if (!z) {
            return;
        }
        // A flush is posted only when the first item of a batch arrives. Later visible items in
        // the same main-loop turn join that batch, so there is one post per batch.
        if (this.pendingItems.isEmpty()) {
            this.mainHandler.post(this.flushRunnable);
        }
        this.pendingItems.add(visibleItem);
    }

    @Override
    public void onEvent(AppEvents.Event event) {
    }

    @Override
    public boolean onQuery(PackageSearchView searchPackagesView, CharSequence charSequence) {
        return false;
    }

    @Override
    public void onItemsChanged(Set<? extends ListItem> set, Set<? extends ListItem> set2, Set<? extends ListItem> set3) {
    }

    @Override
    public void onItemsLoaded(SelectionState searchSelectionState, List<? extends ListItem> list, List<? extends ListItem> list2, Collection<? extends ListItem> collection, Collection<? extends ListItem> collection2, boolean z, boolean z2) {
        // Only unsuppressed selections of kind 1 are handled. All others are dropped.
        if (z2 || searchSelectionState.kind != 1) {
            return;
        }
        SelectionOrigin origin = SelectionOrigin.INSTANCE;
        ItemId.Companion companion = ItemId.Companion;
        int i = searchSelectionState.packedKey;
        Objects.requireNonNull(companion);
        // The low 24 bits and the high 8 bits of the packed key form the item key.
        List keys = Collections.singletonList(new ItemId(i & 16777215, i >>> 24));
        getHost().selectItems(origin, keys);
        ScreenTransition transition = getTransition();
        // If the transition is not ready yet, it is marked to start later instead of being started
        // now.
        if (transition.isReady()) {
            transition.start();
            return;
        }
        transition.pendingStart = true;
    }

    @Override
    public void refreshVisibleItems() {
        boolean z;
        // One timestamp is taken for the whole pass, so every item is judged against the same
        // moment.
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<? extends ViewItem> it = this.adapter.items.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            // The index guard fails if the counter wraps past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ViewItem delegateAdapterItem = (ViewItem) next;
            if (delegateAdapterItem instanceof TimedItem) {
                ExpiryState state = ((TimedItem) delegateAdapterItem).entry.getDetails().expiry;
                z = false;
                // Items without expiry details are never refreshed. An item is refreshed only once
                // the current time is strictly after its end time.
                if (state != null && currentTimeMillis > state.endTime) {
                    z = true;
                }
                if (z) {
                    this.adapter.refreshItem(i, 3);
                }
            }
            i = i2;
        }
    }

    public interface ScreenListener {
        void onScreenChanged();
    }
}
