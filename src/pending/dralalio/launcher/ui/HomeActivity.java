package dralalio.launcher.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.Guideline;

import app.AppDrawerView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ContentHolder;
import app.di.DisplayScale;
import app.EventBus;
import app.FolderManager;
import kotlin.jvm.functions.Function0;
import app.HomeCallbacks;
import app.HomeViewModel;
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
import app.ThemeController;
import app.TransitionState;
import androidx.core.view.WindowInsetsCompat;

import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;
import dralalio.launcher.theming.BackgroundTintView;
import dralalio.launcher.widget.WidgetManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import np.dcc.protect.EntryPoint;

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
    public final Lazy<HomeViewModel> viewModelLazy;
    public SearchToolbarController notifier;
    public ViewGroup contentContainer;
    public ScrollbarHandle scrollbarHandle;
    public ScrollbarView scrollbar;
    public BackgroundTintView tintView;
    public FloatingActionButton addButton;
    public AppDrawerView appDrawer;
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
    public PageController pageController;
    public DisplayScale stateController;
    public EventBus eventBus;

    public final native void setupContentHolder();

    public final native ContentHolder getContentHolder();

    @Override
    public native boolean handleBackPress();

    @Override
    public native ViewGroup getContentRoot();

    public final native ViewGroup getOverlayContainer();

    public final native ReloadState getReloadState();

    public final native FolderManager getFolderManager();

    public final native void initScrollbar();

    @Override
    public native int getLayoutId();

    @Override
    public native TransitionState getTransitionState();

    @Override
    public native void onSessionEvent(SessionEvent sessionEvent);

    public final native void setupScrollbarHandle();

    public final native void reload();

    public final native void setContentVisible(boolean visible);

    @Override
    public native void onAttachedToWindow();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onEnterAnimationComplete();

    @Override
    public native void onGlobalLayout();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    @Override
    public native boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);

    @Override
    public native void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str);

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    @Override
    public native WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);

    @Override
    public native void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch);

    @Override
    public native boolean requestSearch();

    public final native void updateTheme();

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
