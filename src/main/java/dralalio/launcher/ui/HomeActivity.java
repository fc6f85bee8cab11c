package dralalio.launcher.ui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Process;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import app.di.DialogPriority;
import app.di.DialogRequest;
import app.di.DialogResult;
import app.di.AppKey;
import app.di.Analytics;
import app.di.LauncherEvents;
import app.di.NotificationCenter;
import app.di.ReplyDraftStore;
import app.di.ReplyViewModel;
import app.di.SwipeActions;
import app.di.DialogScope;
import app.di.CommandMatcher;
import app.di.DefaultScreen;
import app.di.CustomIconStore;
import app.di.FontSource;
import app.di.IconPackManager;
import app.di.StatusBarOptions;
import app.di.KeyboardFocusState;
import app.di.ListScreenController;
import app.di.ScreenFactory;
import app.di.SearchViewModel;
import app.di.ReplyPopupViews;
import app.di.DialogManager;
import app.di.AppEvents;
import app.di.PackageKey;
import app.di.PackageSearchView;
import app.di.ProStatus;
import app.di.NotificationAccess;
import app.di.TransactionRunner;
import app.di.AppContext;
import app.di.AppOptionsDialog;
import app.di.LauncherItemHost;
import app.di.HostComponent;
import app.di.IntentDispatcher;
import app.di.ShortcutHost;
import androidx.lifecycle.ViewModelProvider;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.content.pm.LauncherApps;
import dralalio.launcher.savesystem.Database;

import app.AppDrawerView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ContentHolder;
import app.di.DisplayScale;
import app.di.ItemListView;
import app.EventBus;
import app.FolderManager;
import kotlin.jvm.functions.Function0;
import app.HomeCallbacks;
import app.HomeViewModel;
import app.HomeScreen;
import app.di.CalendarEvent;
import app.di.ClockDisplay;
import app.di.CalendarEventSource;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import app.di.TimeSource;
import dralalio.launcher.widget.HomeWidgetArea;
import android.appwidget.AppWidgetHostView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import app.di.ListItem;
import app.di.EventHandler;
import app.di.FeedPage;
import app.di.LabelJoiner;
import app.di.LabelPropertyReference;
import app.di.MediaSection;
import app.di.NotificationItem;
import dralalio.launcher.notification.NotificationListener;
import app.di.HomeWidgetPrefsBuilder;
import app.di.ItemStore;
import app.di.GroupsRepository;
import app.di.SelectionListener;
import app.di.SelectionState;
import app.di.Session;
import android.widget.TextView;
import kotlin.jvm.internal.Lambda;
import app.LauncherModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.PageController;
import app.ReloadState;
import app.RetainedState;
import app.SearchController;
import app.di.SearchToolbarController;
import app.di.SessionEvent;
import app.di.LockScreenApi;
import app.di.TapSlopTracker;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import app.ThemeController;
import app.TransitionState;
import androidx.core.view.WindowInsetsCompat;

import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;
import dralalio.launcher.theming.BackgroundTintView;
import dralalio.launcher.widget.WidgetManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import np.dcc.protect.EntryPoint;

import dralalio.launcher.R;

/**
 * Home screen activity. It registers as a layout, preference, session and global-layout listener.
 * Most of its members are declared native, so their bodies are not in Java.
 */
public final class HomeActivity extends LauncherActivity implements ViewTreeObserver.OnGlobalLayoutListener, HomeCallbacks, EventBus.SessionListener, SharedPreferences.OnSharedPreferenceChangeListener, View.OnLayoutChangeListener {
    /**
     * Assigned once in the static initializer, after the EntryPoint.stub call.
     */
    public static final Companion Companion;
    public SearchController searchController;
    public NotificationAccess notificationAccess;
    public final Lazy<HomeViewModel> viewModelLazy;
    public SearchToolbarController notifier;
    public ViewGroup contentContainer;
    public ScrollbarHandle scrollbarHandle;
    public ScrollbarView scrollbar;
    public BackgroundTintView tintView;
    public FloatingActionButton addButton;
    public AppDrawerView appDrawer;
    /** The app list as the screen manager's item list (focus moves from the search toolbar). */
    public ItemListView rootContent;
    public View dragHandle;
    public Guideline topGuideline;
    public Guideline bottomBarGuideline;
    public Guideline bottomGuideline;
    public View overlayView;
    public boolean isScrollbarVisible;
    /**
     * Created eagerly, once for each activity instance.
     */
    public final RetainedState stateHolder;
    public boolean isInitialized;
    public boolean isLoading;
    public ContentHolder contentHolder;
    public ReloadState reloadState;
    public FolderManager folderManager;
    public ThemeController themeController;
    public LauncherModel launcherModel;
    public WidgetManager widgetManager;
    /** The list controller's change into the home screen; it starts once the home is laid out. */
    public HomeScreen.Transition screenTransition;
    /** The home widget above the list: the clock, the date and the custom widget picked in the settings. */
    public TextView clockView;
    public TextView dateView;
    public TextView eventsView;
    public CalendarEventSource calendar;
    public FrameLayout customWidgetFrame;
    public TimeSource timeSource;
    public HomeWidgetArea widgetArea;
    public final TimeSource.Listener clockListener = timeMillis -> updateHomeWidget();
    public PageController pageController;
    public DisplayScale stateController;
    public EventBus eventBus;
    /**
     * The App table changed (AppShortcutUpdater synced a package that ShortcutHost reported): the
     * list reads its rows again, now or when the screen comes back to the front.
     */
    public final Runnable rowsChanged = () -> runOnUiThread(() -> onSessionEvent(new SessionEvent("rows")));

    /** The icon shape, size or pack changed (IconPackManager's reset): the rows' icons are drawn again. */
    public final IconPackManager.ReloadListener iconsChanged = () -> runOnUiThread(() -> {
        this.launcherModel.reloadIcons();
        onSessionEvent(new SessionEvent("icons"));
    });

    /** Rebinds the rows when the notification listener reports an app's notifications changed. */
    public final NotificationAccess.Listener badgeObserver = new NotificationAccess.Listener() {
        @Override
        public void onAttach() {}

        @Override
        public void onItemVisibility(PackageKey item, boolean visible) {
            appDrawer.getAdapter().notifyItemRangeChanged(0, appDrawer.getAdapter().getItemCount());
            showMediaPlayer();
        }

        @Override
        public void onEvent(AppEvents.Event event) {}

        @Override
        public boolean onQuery(PackageSearchView view, CharSequence text) {
            return false;
        }

        @Override
        public void refreshVisibleItems() {}
    };

    public final void setupContentHolder() {
        this.contentHolder = new ContentHolder(this.contentContainer);
    }

    public final ContentHolder getContentHolder() {
        if (this.contentHolder == null) {
            setupContentHolder();
        }
        return this.contentHolder;
    }

    @Override
    public boolean handleBackPress() {
        // An open folder closes first, then a running search ends, then the list goes back to its
        // top; the home screen itself is never left by back.
        if (getFolderManager().close()) {
            return true;
        }
        if (this.searchController != null && this.searchController.clear()) {
            return true;
        }
        return this.pageController != null && this.pageController.scrollToTop();
    }

    @Override
    public ViewGroup getContentRoot() {
        return findViewById(R.id.home_root);
    }

    public final ViewGroup getOverlayContainer() {
        return (ViewGroup) this.overlayView;
    }

    public final ReloadState getReloadState() {
        if (this.reloadState == null) {
            this.reloadState = new ReloadState();
        }
        return this.reloadState;
    }

    public final FolderManager getFolderManager() {
        if (this.folderManager == null) {
            this.folderManager = new FolderManager(getOverlayContainer());
        }
        return this.folderManager;
    }

    public final void initScrollbar() {
        this.isScrollbarVisible = !getPreferences().getBoolean(KEY_HIDE_SCROLLBAR, false);
        int visibility = this.isScrollbarVisible ? View.VISIBLE : View.GONE;
        this.scrollbar.setVisibility(visibility);
        this.scrollbarHandle.setVisibility(visibility);
        if (!this.isScrollbarVisible) {
            return;
        }
        int offset = this.appDrawer.computeVerticalScrollOffset();
        int extent = this.appDrawer.computeVerticalScrollExtent();
        int range = this.appDrawer.computeVerticalScrollRange();
        this.scrollbar.setScroll(offset, extent, range);
        this.scrollbarHandle.setPosition(range > extent ? (float) offset / (range - extent) : 0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public TransitionState getTransitionState() {
        return this.stateHolder.transition;
    }

    @Override
    public void onSessionEvent(SessionEvent sessionEvent) {
        // In the background the reload waits for the next onResume.
        if (this.stateHolder.resumed) {
            // The reload runs on the activity's lifecycle scope, so it is dropped if the activity
            // is destroyed first.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ActivityRefreshRoutine(this, null));
        } else {
            getReloadState().markPending();
        }
    }

    public final void setupScrollbarHandle() {
        this.scrollbarHandle.setOnDragListener(fraction -> this.pageController.scrollToFraction(fraction));
        this.appDrawer.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                initScrollbar();
                shiftWallpaper();
            }
        });
    }

    public final void reload() {
        if (!this.isInitialized || this.isLoading) {
            return;
        }
        this.isLoading = true;
        try {
            this.viewModelLazy.getValue().reload();
            showFavorites();
            showMediaPlayer();
        } finally {
            this.isLoading = false;
        }
        setContentVisible(true);
    }

    public final void setContentVisible(boolean visible) {
        getContentHolder().setVisible(visible);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewCompat.requestApplyInsets(getContentRoot());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTheme();
        initScrollbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.contentContainer = findViewById(R.id.content_container);
        this.scrollbar = findViewById(R.id.scrollbar);
        this.scrollbarHandle = findViewById(R.id.scrollbar_handle);
        this.tintView = findViewById(R.id.tint_view);
        this.addButton = findViewById(R.id.add_button);
        this.appDrawer = findViewById(R.id.app_drawer);
        this.rootContent = new ItemListView(this.appDrawer);
        this.dragHandle = findViewById(R.id.drag_handle);
        this.topGuideline = findViewById(R.id.top_guideline);
        this.bottomBarGuideline = findViewById(R.id.bottom_bar_guideline);
        this.bottomGuideline = findViewById(R.id.bottom_guideline);
        this.overlayView = findViewById(R.id.overlay);
        this.clockView = findViewById(R.id.home_clock);
        this.dateView = findViewById(R.id.home_date);
        this.eventsView = findViewById(R.id.home_events);
        this.calendar = new CalendarEventSource(getApplicationContext());
        this.customWidgetFrame = findViewById(R.id.custom_widget);
        this.appDrawer.setLabelsHidden(getPreferences().getBoolean(KEY_HIDE_LABELS, false));

        HomeViewModel viewModel = this.viewModelLazy.getValue();
        Koin koin = GlobalContext.INSTANCE.get();
        this.launcherModel = new LauncherModel(this, koin.get(Reflection.getOrCreateKotlinClass(IconPackManager.class), null, null),
                koin.get(Reflection.getOrCreateKotlinClass(CustomIconStore.class), null, null));
        KoinJavaComponent.<IconPackManager>get(IconPackManager.class).setReloadListener(this.iconsChanged);
        this.searchController = new SearchController(viewModel);
        this.pageController = new PageController(this.appDrawer);
        this.themeController = new ThemeController(this, getPreferences());
        this.stateController = new DisplayScale(this);
        this.eventBus = new EventBus();
        ListScreenController modes = koin.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null);
        if (modes.currentScreen == null) {
            // The list starts on its all-items screen, the one it goes back to when a search ends.
            ScreenFactory all = modes.screenFactory;
            modes.currentScreen = new DefaultScreen(null, all.payload, all.launcherHost, all.widgetManager, all.widgetSettings, all.appConfig);
            modes.currentScreen.attach();
        }
        // The settings and the feeds' selections reach the home screen through the list controller.
        modes.host = new HomeScreen(modes.screenFactory.payload, this.searchController);
        modes.host.mediaSection.getEditorRequests().observe(this, fromSettings -> new FeedPage(KoinJavaComponent.get(LauncherItemHost.class), MediaSection.FEED)
                .show(getText(R.string.category_music_v2)));
        this.screenTransition = new HomeScreen.Transition(modes);
        modes.transition = this.screenTransition;
        // The command names are not in the app yet: no "/" text is a command, the search action
        // focuses the first result.
        this.notifier = new SearchToolbarController(this, this.rootContent.recycler,
                LazyKt.lazy(() -> new CommandMatcher(Collections.emptyList())),
                koin.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null),
                new ViewModelProvider(this).get(SearchViewModel.class), this.stateController, modes,
                koin.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null),
                koin.get(Reflection.getOrCreateKotlinClass(FontSource.class), null, null));
        this.rootContent.recycler.addOnScrollListener(this.notifier);
        this.notificationAccess = koin.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null);
        this.widgetManager = koin.get(Reflection.getOrCreateKotlinClass(WidgetManager.class), null, null);
        this.timeSource = koin.get(Reflection.getOrCreateKotlinClass(ClockDisplay.class), null, null);
        this.widgetArea = koin.get(Reflection.getOrCreateKotlinClass(HomeWidgetArea.class), null, null);
        this.widgetArea.getWidgetId().observe(this, id -> showCustomWidget());
        findViewById(R.id.home_widget).setOnLongClickListener(v -> openHomeWidgetSheet());
        koin.<KeyboardFocusState>get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null)
                .popUpExplanation.observe(this, this::showPopUpExplanation);
        KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).register(this.feedsChanged);
        this.notificationAccess.observers.add(this.badgeObserver);
        // A double tap on the list's empty space runs the lock-screen action.
        TapSlopTracker doubleTap = new TapSlopTracker(this, koin.get(Reflection.getOrCreateKotlinClass(LockScreenApi.class), null, null));
        this.appDrawer.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
                return list.findChildViewUnder(event.getX(), event.getY()) == null && doubleTap.onTouchEvent(event);
            }
        });
        setupSearchSwipe();
        setupContentHolder();
        getReloadState();
        getFolderManager();

        ViewGroup root = getContentRoot();
        ViewCompat.setOnApplyWindowInsetsListener(root, this);
        root.addOnAttachStateChangeListener(this.stateController);
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.contentContainer.addOnLayoutChangeListener(this);
        viewModel.getVisibleApps().observe(this, this.appDrawer::setApps);
        // The list controller's screen follows the search: its search screen, with the search toolbar, while one runs.
        viewModel.getVisibleApps().observe(this, apps -> {
            if (this.searchController.isActive()) {
                modes.applyReducers();
            } else {
                modes.resetScreen();
            }
            showSearchToolbar(this.searchController.isActive());
        });
        this.appDrawer.setOnAppClickListener(new AppDrawerView.OnAppClickListener() {
            @Override
            public void onAppClick(LauncherModel.AppItem item, View row) {
                launcherModel.launch(item, row);
            }

            @Override
            public void onAppLongClick(LauncherModel.AppItem item, View row) {
                launcherModel.showOptions(item);
            }

            @Override
            public void onBadgeClick(LauncherModel.AppItem item, View badge) {
                openQuickReply(item, badge);
            }
        });
        this.addButton.setOnClickListener(v -> requestSearch());
        this.dragHandle.setOnClickListener(v -> this.pageController.scrollToTop());
        setupScrollbarHandle();
        updateTheme();
        initScrollbar();

        observeDialogs();
        // An app installed, updated or removed: ShortcutHost hands the package to AppShortcutUpdater,
        // which updates its rows; then the list shows them.
        KoinJavaComponent.get(ShortcutHost.class);
        KoinJavaComponent.<TransactionRunner>get(TransactionRunner.class).listeners.add(this.rowsChanged);
        // The Features settings' most-used and smart-sort switches: the list is read again in its new order.
        KoinJavaComponent.<EventHandler>get(EventHandler.class).getListeners().add(this.rowsChanged);
        KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).sortListeners.add(this.rowsChanged);

        setContentVisible(false);
        this.isInitialized = true;
        reload();
        confirmPinRequest(getIntent());
    }

    /** The home screen shows an item it is handed (a hidden app that a row reveals) as its options sheet. */
    public final AppContext.Screens itemScreens = (item, screen) ->
            AppOptionsDialog.Companion.show(KoinJavaComponent.get(LauncherItemHost.class), item, false, 0, null);

    /**
     * A shortcut an app asks to pin (ACTION_CONFIRM_PIN_SHORTCUT) goes through IntentDispatcher,
     * which stores it; then the list shows it.
     */
    public final void confirmPinRequest(Intent intent) {
        if (!LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT.equals(intent.getAction())) {
            return;
        }
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        HostComponent host = new HostComponent(new AppContext(this, KoinJavaComponent.get(Database.class), scope, this.itemScreens));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new IntentDispatcher(host, intent).dispatch(continuation))
                .invokeOnCompletion(cause -> {
                    onSessionEvent(new SessionEvent(intent.getAction()));
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onDestroy() {
        ViewGroup root = getContentRoot();
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root.removeOnAttachStateChangeListener(this.stateController);
        }
        if (this.contentContainer != null) {
            this.contentContainer.removeOnLayoutChangeListener(this);
        }
        KoinJavaComponent.<TransactionRunner>get(TransactionRunner.class).listeners.remove(this.rowsChanged);
        IconPackManager iconPacks = KoinJavaComponent.get(IconPackManager.class);
        if (iconPacks.getReloadListener() == this.iconsChanged) {
            iconPacks.setReloadListener(null);
        }
        KoinJavaComponent.<EventHandler>get(EventHandler.class).getListeners().remove(this.rowsChanged);
        KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).sortListeners.remove(this.rowsChanged);
        this.notificationAccess.observers.remove(this.badgeObserver);
        KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).listeners.remove(this.feedsChanged);
        this.isInitialized = false;
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        this.stateHolder.transition.finish();
    }

    @Override
    public void onGlobalLayout() {
        initScrollbar();
        this.screenTransition.onReady();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return requestSearch();
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && this.searchController.deleteLast()) {
            return true;
        }
        // A printable key typed on the home screen starts (or goes on with) the search.
        int unicode = keyEvent.getUnicodeChar();
        if (unicode != 0 && !keyEvent.isCtrlPressed() && !keyEvent.isAltPressed()
                && !Character.isISOControl(unicode) && Character.charCount(unicode) == 1) {
            this.searchController.append((char) unicode);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_F) {
            return requestSearch();
        }
        return super.onKeyShortcut(keyCode, keyEvent);
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Only a change of the container's height moves the scrollbar.
        if (i4 - i2 != i8 - i6) {
            initScrollbar();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        confirmPinRequest(intent);
        // HOME pressed while the home screen already shows: close what is open and go back to the
        // top. Coming back from another app only brings the screen to the front.
        // The activity is paused before a new intent arrives, so "already showing" is read from
        // the window focus it had and from the intent not bringing it to the front.
        boolean home = Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
        boolean broughtToFront = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (home && this.stateHolder.windowFocused && !broughtToFront) {
            getFolderManager().close();
            this.searchController.clear();
            this.pageController.scrollToTop();
        }
    }

    @Override
    public void onPause() {
        this.stateHolder.resumed = false;
        this.stateHolder.listPosition = this.pageController.firstVisiblePosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stateHolder.resumed = true;
        if (getReloadState().consumePending()) {
            reload();
        }
        this.pageController.scrollToPosition(this.stateHolder.listPosition);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (KEY_HIDE_SCROLLBAR.equals(str)) {
            initScrollbar();
        } else if (KEY_SHOW_CLOCK.equals(str) || KEY_SHOW_DATE.equals(str) || KEY_CALENDAR_EVENTS.equals(str)) {
            updateHomeWidget();
        } else if (KEY_HIDE_LABELS.equals(str)) {
            this.appDrawer.setLabelsHidden(sharedPreferences.getBoolean(KEY_HIDE_LABELS, false));
            showFavorites();
        } else if (KEY_HIDE_STATUS_BAR.equals(str)) {
            updateStatusBar();
        } else if (ThemeController.KEY_TINT.equals(str) || KEY_DARK_MODE.equals(str)) {
            updateTheme();
        } else {
            // Any other setting may change what the list shows.
            this.eventBus.post(new SessionEvent(str));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.widgetManager.startListening();
        getPreferences().registerOnSharedPreferenceChangeListener(this);
        // The look settings may have changed while another screen showed.
        updateTheme();
        updateStatusBar();
        this.timeSource.addListener(this.clockListener);
        updateHomeWidget();
        // The events on the home screen need the calendar permission; the system stops asking once
        // the user has refused it for good.
        if (getPreferences().getBoolean(KEY_CALENDAR_EVENTS, false)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_CALENDAR);
        }
        // A widget the system was asked to bind shows once the user has allowed it.
        showCustomWidget();
        applyFeatureSwitches();
        this.eventBus.register(this);
    }

    @Override
    public void onStop() {
        // A search left open is not kept when the user goes to another app.
        this.searchController.clear();
        this.eventBus.unregister(this);
        getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        this.timeSource.removeListener(this.clockListener);
        this.widgetManager.stopListening();
        if (this.batteryShown) {
            unregisterReceiver(this.batteryReceiver);
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.stateHolder.windowFocused = hasFocus;
        if (!hasFocus) {
            invalidateToolbar();
            getInputMethodManager().hideSoftInputFromWindow(getContentRoot().getWindowToken(), 0);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        android.view.WindowInsets platform = insets.toWindowInsets();
        if (platform != null) {
            this.stateController.onApplyWindowInsets(v, platform);
        }
        // The content sits between the status bar and the navigation bar (or the keyboard).
        this.topGuideline.setGuidelineBegin(this.stateController.insets.top);
        this.bottomGuideline.setGuidelineEnd(this.stateController.bottomInset());
        this.bottomBarGuideline.setGuidelineEnd(this.stateController.bottomInset()
                + getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height));
        return insets;
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // A global search is the system's; the home search runs in the list itself.
        if (globalSearch) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, true);
            return;
        }
        this.searchController.start(initialQuery == null ? "" : initialQuery);
    }

    @Override
    public boolean requestSearch() {
        if (!this.isInitialized) {
            return false;
        }
        getFolderManager().close();
        startSearch(this.viewModelLazy.getValue().getQuery(), false, null, false);
        return true;
    }

    /** The home widget's clock, date and next calendar event of the coming day, each while its setting is on. */
    public final void updateHomeWidget() {
        boolean showClock = getPreferences().getBoolean(KEY_SHOW_CLOCK, true);
        this.clockView.setVisibility(showClock ? View.VISIBLE : View.GONE);
        this.clockView.setText(showClock ? this.timeSource.getCurrentTime() : null);
        boolean showDate = getPreferences().getBoolean(KEY_SHOW_DATE, true);
        this.dateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
        this.dateView.setText(showDate ? this.timeSource.getCurrentDate() : null);
        long now = System.currentTimeMillis();
        List<CalendarEvent> events = getPreferences().getBoolean(KEY_CALENDAR_EVENTS, false)
                ? this.calendar.loadEvents(now, now + DateUtils.DAY_IN_MILLIS) : Collections.emptyList();
        this.eventsView.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        if (!events.isEmpty()) {
            CalendarEvent next = events.get(0);
            this.eventsView.setText(next.allDay ? next.title
                    : getString(R.string.concatenation_comma, this.timeSource.formatTime(next.begin), next.title));
        }
    }

    /** The custom widget's view, while its id is bound to a provider. */
    public final void showCustomWidget() {
        this.customWidgetFrame.removeAllViews();
        Integer id = this.widgetArea.getWidgetId().getValue();
        AppWidgetHostView view = id == null || id < 0 ? null : this.widgetManager.createView(id);
        if (view != null) {
            this.customWidgetFrame.addView(view);
        }
    }

    /** A long press on the home widget opens its sheet as the home screen has it: with the favourites, settings and Pro rows. */
    public final boolean openHomeWidgetSheet() {
        KoinJavaComponent.<DialogManager>get(DialogManager.class)
                .openSheet(new HomeWidgetPrefsBuilder(false, KoinJavaComponent.get(Session.class)));
        return true;
    }

    /** The favourites or the media apps were picked again (or lost an app): the home widget shows them. */
    public final SelectionListener feedsChanged = new SelectionListener() {
        @Override
        public void onItemsChanged(java.util.Set<? extends ListItem> current, java.util.Set<? extends ListItem> added, java.util.Set<? extends ListItem> removed) {}

        @Override
        public void onItemsLoaded(SelectionState group, List<? extends ListItem> oldList, List<? extends ListItem> newList, java.util.Collection<? extends ListItem> added, java.util.Collection<? extends ListItem> removed, boolean force, boolean changed) {
            if (group.kind == HomeWidgetArea.FEED_FAVORITES) {
                showFavorites();
            } else if (group.kind == MediaSection.FEED) {
                showMediaPlayer();
            }
        }
    };

    /**
     * The favourites (feed 4) in a row under the home widget, in their order: each app's icon over its label (the
     * labels switch hides them); a tap opens the app. No row while there are none.
     */
    public final void showFavorites() {
        LinearLayout row = findViewById(R.id.favorites);
        row.removeAllViews();
        List<ListItem> stored = KoinJavaComponent.<ItemStore>get(ItemStore.class).items();
        boolean hideLabels = getPreferences().getBoolean(KEY_HIDE_LABELS, false);
        int size = getResources().getDimensionPixelSize(R.dimen.medium_icon_size);
        for (ListItem favorite : KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).getFeed(HomeWidgetArea.FEED_FAVORITES, stored)) {
            int index = stored.indexOf(favorite);
            if (index < 0) {
                continue;
            }
            ListItem item = stored.get(index);
            TextView view = new TextView(this);
            view.setGravity(android.view.Gravity.CENTER);
            view.setText(hideLabels ? null : item.name);
            android.graphics.drawable.Drawable icon = item.loadIcon(this);
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
            }
            view.setCompoundDrawablesRelative(null, icon, null, null);
            view.setOnClickListener(v -> item.onClick(KoinJavaComponent.get(LauncherItemHost.class), v, null, null));
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        row.setVisibility(row.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The media player under the home widget, while its switch (SHOW_MEDIA_PLAYER) is on: the title of the media
     * notification that one of the music apps (the media feed) has posted, as the notification listener holds it.
     */
    public final void showMediaPlayer() {
        TextView view = findViewById(R.id.home_media);
        CharSequence title = null;
        NotificationListener listener = NotificationListener.Companion.getInstance();
        if (listener != null && getPreferences().getBoolean(KEY_MEDIA_PLAYER, true)) {
            // The music apps are read (from the database the first time) once, and only for a media notification.
            Set<String> musicApps = null;
            for (NotificationItem notification : listener.getNotifications()) {
                if (title == null && notification.isMediaStyle()) {
                    musicApps = musicApps != null ? musicApps : musicApps();
                    title = musicApps.contains(notification.appKey.packageName) ? notification.getModel().title : null;
                }
            }
        }
        view.setText(title);
        view.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    /** The packages of the music apps (the media feed). */
    private Set<String> musicApps() {
        Set<String> packages = new HashSet<>();
        List<ListItem> stored = KoinJavaComponent.<ItemStore>get(ItemStore.class).items();
        for (ListItem app : KoinJavaComponent.<GroupsRepository>get(GroupsRepository.class).getFeed(MediaSection.FEED, stored)) {
            packages.add(app.key.packageName);
        }
        return packages;
    }

    /**
     * The explanation of an item's pop-up that the Features settings ask for, over the item's row of the list: what
     * its pop-up shows (its pop-up feed). A tap, or back, closes it.
     */
    public final void showPopUpExplanation(KeyboardFocusState.PopUpExplanation request) {
        if (request == null) {
            return;
        }
        // Shown once: a home screen made later does not show it again.
        KoinJavaComponent.<KeyboardFocusState>get(KeyboardFocusState.class).popUpExplanation.setValue(null);
        List<LauncherModel.AppItem> apps = this.appDrawer.getApps();
        int found = -1;
        for (int i = 0; i < apps.size() && found < 0; i++) {
            if (apps.get(i).app.itemId.id == request.target.getPopup().type) {
                found = i;
            }
        }
        if (found < 0) {
            return;
        }
        final int position = found;
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.dialog_sheet_message, getOverlayContainer(), false);
        text.setText(getString(R.string.concatenation_newline, getString(R.string.pop_up_explanation_title),
                getString(R.string.concatenation_colon, getString(R.string.pop_up_edit, apps.get(position).label),
                        LabelJoiner.Companion.joinLabels(request.target.getPopup().getItemsOrEmpty(), 3, null, LabelPropertyReference.INSTANCE))));
        text.setBackgroundResource(R.drawable.box_rounded_primary_gradient);
        text.setOnClickListener(v -> getFolderManager().close());
        getFolderManager().open(text);
        this.pageController.scrollToPosition(position);
        this.appDrawer.post(() -> {
            View row = this.appDrawer.getLayoutManager().findViewByPosition(position);
            if (row != null) {
                int[] rowAt = new int[2];
                int[] overlayAt = new int[2];
                row.getLocationInWindow(rowAt);
                getOverlayContainer().getLocationInWindow(overlayAt);
                text.setTranslationY(rowAt[1] - overlayAt[1]);
            }
        });
    }

    public final void updateTheme() {
        // Dark or light as the dark background mode forces it: its texts are light on the dark background (a
        // change of the mode recreates the screen).
        getDelegate().setLocalNightMode(ThemeController.nightMode(getPreferences()));
        this.themeController.apply(this.tintView);
    }

    private static final String KEY_SEARCH_BUTTON = "dralalio.launcher.key.GOOGLE_BUTTON";
    private static final String KEY_HOME_SEARCH = "dralalio.launcher.key.HOME_SEARCH";
    private static final String KEY_ALLOW_LANDSCAPE = "dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE";
    private static final String KEY_TWO_COLUMNS = "dralalio.launcher.key.USE_2C_LAYOUT_ON_LARGE_SCREEN";
    private static final String KEY_SHOW_BATTERY = "dralalio.launcher.key.SHOW_BATTERY";

    /** Whether the battery level shows under the home widget (its receiver is registered). */
    private boolean batteryShown;

    /** The battery level from the system's sticky battery broadcast, under the home widget. */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            TextView battery = findViewById(R.id.home_battery);
            battery.setText(level < 0 ? null : NumberFormat.getPercentInstance().format(level / (double) scale));
        }
    };

    /**
     * The features' switches, read each time the home screen shows: the search button, the rotation
     * (a large screen offers no switch for it and may always turn), the two columns on a large screen
     * and, with Pro, the battery level.
     */
    private void applyFeatureSwitches() {
        SharedPreferences prefs = getPreferences();
        this.addButton.setVisibility(prefs.getBoolean(KEY_SEARCH_BUTTON, false) ? View.VISIBLE : View.GONE);
        boolean largeScreen = getResources().getBoolean(R.bool.is_tablet);
        setRequestedOrientation(largeScreen || prefs.getBoolean(KEY_ALLOW_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.appDrawer.setColumns(largeScreen && prefs.getBoolean(KEY_TWO_COLUMNS, false) ? 2 : 1);
        this.batteryShown = prefs.getBoolean(KEY_SHOW_BATTERY, false) && ProStatus.isPro();
        findViewById(R.id.home_battery).setVisibility(this.batteryShown ? View.VISIBLE : View.GONE);
        if (this.batteryShown) {
            registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /** A downward fling on the list at its top opens the search, while the features' swipe switch is on. */
    private void setupSearchSwipe() {
        GestureDetector swipe = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                return velocityY > Math.abs(velocityX) && !appDrawer.canScrollVertically(-1)
                        && getPreferences().getBoolean(KEY_HOME_SEARCH, false) && requestSearch();
            }
        });
        this.appDrawer.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
                swipe.onTouchEvent(event);
                return false;
            }
        });
    }

    /** The home screen starts dark or light as the dark background mode forces it. */
    @Override
    protected void attachBaseContext(Context base) {
        getDelegate().setLocalNightMode(ThemeController.nightMode(base.getSharedPreferences(base.getPackageName() + "_preferences", MODE_PRIVATE)));
        super.attachBaseContext(base);
    }

    /** The status bar hides while the look settings' switch is on. */
    public final void updateStatusBar() {
        StatusBarOptions.INSTANCE.apply(getWindow(), getPreferences().getBoolean(KEY_HIDE_STATUS_BAR, false));
    }

    /** While the wallpaper shift is on, the wallpaper moves with the list: its vertical offset is the list's scroll fraction. */
    public final void shiftWallpaper() {
        if (!getPreferences().getBoolean(KEY_SHIFT_WALLPAPER, false)) {
            return;
        }
        int range = this.appDrawer.computeVerticalScrollRange() - this.appDrawer.computeVerticalScrollExtent();
        float fraction = range > 0 ? (float) this.appDrawer.computeVerticalScrollOffset() / range : 0f;
        WallpaperManager.getInstance(this).setWallpaperOffsets(this.appDrawer.getWindowToken(), 0.5f, fraction);
    }

    private static final String KEY_HIDE_SCROLLBAR = "dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME";
    private static final String KEY_DARK_MODE = "dralalio.launcher.key.DARK_BACKGROUND_MODE";
    private static final String KEY_HIDE_LABELS = "dralalio.launcher.key.HIDE_DESKTOP_LABELS";
    private static final String KEY_HIDE_STATUS_BAR = "dralalio.launcher.key.HIDE_STATUS_BAR";
    private static final String KEY_SHIFT_WALLPAPER = "dralalio.launcher.key.SHIFT_WALLPAPER";
    private static final String KEY_SHOW_CLOCK = "dralalio.launcher.key.SHOW_CLOCK";
    private static final String KEY_SHOW_DATE = "dralalio.launcher.key.SHOW_DATE";
    private static final String KEY_CALENDAR_EVENTS = "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED";
    private static final String KEY_MEDIA_PLAYER = "dralalio.launcher.key.SHOW_MEDIA_PLAYER";
    private static final int REQUEST_CALENDAR = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALENDAR) {
            updateHomeWidget();
        }
    }

    /** The launcher's settings (the app's default shared preferences). */
    private SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    }

    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The activity as a dialog host: while it is started it takes the dialog manager's normal
     * dialogs and puts each built window on its screen.
     */
    public final DialogRequest dialogHost = new DialogRequest() {
        @Override
        public DialogPriority priority() {
            return DialogPriority.NORMAL;
        }

        @Override
        public void complete(DialogResult<? extends DialogScope> result) {
            result.show();
        }

        @Override
        public Context getEnvironment() {
            return HomeActivity.this;
        }

        @Override
        public androidx.lifecycle.Lifecycle getLifecycle() {
            return HomeActivity.this.getLifecycle();
        }
    };

    /** Hooks the activity to the app's dialog manager (DialogManager) when Koin holds one. */
    private void observeDialogs() {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        DialogManager dialogs = koin == null ? null
                : (DialogManager) koin.getOrNull(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        if (dialogs != null) {
            dialogs.attach(this.dialogHost);
        }
    }

    private ReplyPopupViews replyPopupViews;
    /** The quick-reply popup's unsent reply and touch phases, kept while the home screen lives. */
    private final ReplyDraftStore replyDrafts = new ReplyDraftStore();
    private final LauncherEvents launcherEvents = new LauncherEvents();

    /** A tap on an app's notification count opens the quick-reply popup for its notifications, from the count. */
    public final void openQuickReply(LauncherModel.AppItem item, View from) {
        Koin koin = GlobalContext.INSTANCE.get();
        DialogManager dialogs = koin.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        ReplyViewModel.App app = new ReplyViewModel.App(new AppKey(item.component.getPackageName(), Process.myUserHandle()), item.label);
        int[] at = new int[2];
        from.getLocationInWindow(at);
        ReplyViewModel popup = new ReplyViewModel(app, Collections.singletonList(app), new Point(at[0], at[1]), false, null,
                this.notificationAccess, this.replyDrafts, this.launcherEvents,
                koin.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null), koin.get(Reflection.getOrCreateKotlinClass(NotificationCenter.class), null, null), this.widgetManager,
                new SwipeActions(this.launcherEvents, this.notificationAccess), new DialogResult.DialogOptions(dialogs, this.stateController));
        // Becoming the manager's current dialog shows it on this screen (dialogHost).
        dialogs.makeCurrent(popup, null);
    }

    /** The quick-reply popup views, added over the home screen the first time a popup asks for them. */
    public final ReplyPopupViews getReplyPopupViews() {
        if (this.replyPopupViews == null) {
            ViewGroup parent = findViewById(android.R.id.content);
            View root = getLayoutInflater().inflate(R.layout.quick_reply_popup, parent, false);
            parent.addView(root);
            this.replyPopupViews = new ReplyPopupViews(root);
        }
        return this.replyPopupViews;
    }

    /**
     * The search toolbar shows while a search runs, its field holding the query; the text typed in the field comes
     * back as the query through the search screen (ReducerScreen) and the home screen.
     */
    public final void showSearchToolbar(boolean searching) {
        String query = this.viewModelLazy.getValue().getQuery();
        android.widget.EditText field = this.notifier.getSearchInput();
        if (searching && !query.equals(String.valueOf(field.getText()))) {
            field.setText(query);
            field.setSelection(query.length());
        }
        if (searching != this.notifier.getAnimateToolbar()) {
            this.notifier.setAnimateToolbar(searching);
            this.notifier.applyToolbarLayout();
            this.notifier.animateToolbarVisibility();
        }
    }

    /** The toolbar showed or hid: the insets are handed out again so the layout follows. */
    public final void invalidateToolbar() {
        ViewCompat.requestApplyInsets(getContentRoot());
    }

    static {
        // Runs once when the class loads, before any instance or Companion exists.
        EntryPoint.stub(21);
        Companion = new HomeActivity.Companion(null);
    }

    public HomeActivity() {

        // Arity 0 matches Function0. Each call to invoke builds a new HomeViewModel bound to this
        // activity.
        final class LazyViewModelInitializer extends Lambda implements Function0 {
            public LazyViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new HomeViewModel(HomeActivity.this);
            }
        }

        // The view model is created on first access to viewModelLazy, not during construction.
        this.viewModelLazy = LazyKt.lazy(new LazyViewModelInitializer());
        this.stateHolder = new RetainedState();
    }

    public static final class Companion {
        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {}
    }
}
