/*
 * Holds the services and per-screen state of one list screen, with every service copied from a
 * Payload when the object is built. attach registers the screen with feedRepository, creates a
 * main coroutine scope and adds the screen to dimensionsManager.attachedScreens. detach cancels
 * that scope and undoes both registrations, so it needs an earlier attach. show refreshes keyboard
 * focus, adds the screen's decoration and submits its items to the controller. Many hooks return
 * empty defaults for subclasses to override.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExceptionsKt;

/**
 * Base for one list screen: identity is the SearchMode key alone, and all shared services come
 * in through a single Payload.
 */
public abstract class ScreenState extends BaseScreenState implements DisplayScale.Listener {
    /**
     * The main constructor only stores this Lazy, and getScreenManager resolves it through
     * getValue on each call.
     */
    public final Lazy<ListScreenController> screenManagerLazy;
    public final NotificationHsiStubBinding notificationHsiManager;
    public final Lazy<KeyboardFocusState> scrollManagerLazy;
    public final ScreenState parent;
    /**
     * This is null until attach runs, so getScope returns null before then and detach would pass
     * null to cancel.
     */
    public CoroutineScope scope;
    public final ScreenDecorationsManager screenDecorationsManager;
    /**
     * In this class the flag is only ever cleared, by clearRestoring.
     */
    public boolean restoring;
    public final Context context;
    public final boolean stickyEnabled;
    public final boolean expandable;
    public final SearchMode key;
    /**
     * Both lists start as EmptyLists.empty; show submits this one through getItems.
     */
    public List<? extends ViewItem> items;
    public final SharedPreferences sharedPreferences;
    /**
     * When this is the current screen and not a ScreenHost, updateKeyboardFocus pushes this list
     * into the focus state's liveData.
     */
    public List<Placeholders.PlaceholderItem> currentItems;
    public final FeedRepository feedRepository;
    public final DisplayScale dimensionsManager;

    public Drawable getPlaceholder() {
        return null;
    }

    /**
     * Every service comes straight from payload, and stickyEnabled and expandable are fixed at
     * true because both fields are final.
     */
    public ScreenState(Payload payload, SearchMode key, int[] ids, boolean enabled, ScreenState parent) {
        super(ids, enabled);
        this.key = key;
        this.parent = parent;
        this.screenManagerLazy = payload.screenManagerLazy;
        this.scrollManagerLazy = payload.scrollManagerLazy;
        this.context = payload.context;
        this.sharedPreferences = payload.sharedPreferences;
        this.screenDecorationsManager = payload.screenDecorationsManager;
        this.feedRepository = payload.feedRepository;
        this.dimensionsManager = payload.dimensionsManager;
        this.notificationHsiManager = payload.notificationHsiManager;
        this.items = EmptyLists.empty;
        this.currentItems = EmptyLists.empty;
        this.stickyEnabled = true;
        this.expandable = true;
    }

    // Bits of mask select the default values for ids, enabled and parent.
    public ScreenState(Payload payload, SearchMode key, int[] ids, boolean enabled, ScreenState parent, int mask) {
        // For example, mask 20 (4|16) replaces ids with an empty array, keeps enabled and uses the
        // controller's current screen as parent. Bit 16 calls payload.getScreenManager(), so it
        // resolves the lazy controller during construction. All other bits are ignored.
        this(payload, key, (mask & 4) != 0 ? new int[]{} : ids, (mask & 8) != 0 ? false : enabled, (mask & 16) != 0 ? payload.getScreenManager().getCurrentScreen() : parent);
    }

    @Override
    public void onDataChanged(ChangeType changeType, List<? extends ListItem> oldList, List<? extends ListItem> newList, Collection<? extends ListItem> addedItems, Collection<? extends ListItem> removedItems, boolean fromCache) {
    }

    /**
     * The default answers false for any start and end.
     */
    public boolean isInRange(int start, int end) {
        return false;
    }

    @Override
    public void onHostChanged(DisplayScale host) {
    }

    public boolean hasSticky() {
        return false;
    }

    @Override
    public void onHostDetached(DisplayScale host) {
    }

    /**
     * The steps run in this order: register with the repository, create a new MainScope stored in
     * scope, then join the attached screens.
     */
    public void attach() {
        this.feedRepository.register(this);
        this.scope = CoroutineScopeKt.MainScope();
        this.dimensionsManager.attachedScreens.add(this);
    }

    public void detach() {
        // The cancellation message embeds toString, for example "Scope of Ls(st=KEY) cancelled".
        // The scope is cancelled before the screen leaves attachedScreens and before it
        // unregisters from the repository.
        CoroutineScopeKt.cancel(this.getScope(), ExceptionsKt.CancellationException("Scope of " + this + " cancelled", null));
        this.dimensionsManager.attachedScreens.remove(this);
        this.feedRepository.unregister(this);
    }

    public void clearRestoring() {
        this.restoring = false;
    }

    public void show() {
        // Focus is updated first, then the decoration is added, then items are submitted with the
        // flag true.
        updateKeyboardFocus();
        this.screenDecorationsManager.addDecoration(this);
        this.getScreenManager().submitItems(this.getItems(), true);
    }

    public final void updateKeyboardFocus() {
        // The reset runs even when this is not the current screen; the branches after the check
        // run only for the current screen.
        getScrollManager().reset();
        if (!isCurrentScreen()) {
            return;
        }
        KeyboardFocusState focusState = this.getScrollManager();
        // A ScreenHost sets liveData back to defaultValue once and then marks the state
        // initialized. Any other screen records itself as focusState.screen and clears
        // initialized, so the next host pass resets to the default again.
        if (this instanceof ScreenHost) {
            if (!focusState.initialized) {
                // The value is only set when it differs, so an equal value is not set a second
                // time.
                if (!BooleanUtils.equals(focusState.liveData.getValue(), focusState.defaultValue)) {
                    focusState.liveData.setValue(focusState.defaultValue);
                }
                focusState.initialized = true;
            }
        } else {
            focusState.screen = this;
            focusState.initialized = false;
            if (!BooleanUtils.equals(focusState.liveData.getValue(), this.currentItems)) {
                focusState.liveData.setValue(this.currentItems);
            }
        }
    }

    public boolean isStickyEnabled() {
        return this.stickyEnabled;
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    public boolean onFabScrolled(FloatingActionButton fab, float position) {
        return false;
    }

    public void onFabHidden(FloatingActionButton fab) {
    }

    public void onFabAttached(FloatingActionButton fab) {
    }

    public SearchResult getToolbarMenu() {
        return null;
    }

    @Override
    public void onViewDestroyed() {
    }

    public final ListScreenController getScreenManager() {
        return this.screenManagerLazy.getValue();
    }

    /**
     * This does not only query anything. It asks the controller to make parent current, or to show
     * the host when there is no parent, and returns the controller's boolean.
     */
    public boolean isVisibleInParent() {
        boolean isVisible;
        if (this.parent != null) {
            isVisible = this.getScreenManager().setCurrentScreen(this.parent);
        } else {
            isVisible = this.getScreenManager().showHost();
        }
        return isVisible;
    }

    public final KeyboardFocusState getScrollManager() {
        return this.scrollManagerLazy.getValue();
    }

    /**
     * The result is null before attach.
     */
    public final CoroutineScope getScope() {
        return this.scope;
    }

    /**
     * The result depends on the controller's current screen being equal to this, as judged by
     * BooleanUtils.equals.
     */
    public final boolean isCurrentScreen() {
        return BooleanUtils.equals(this.getScreenManager().getCurrentScreen(), this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenState)) {
            return false;
        }
        ScreenState otherState = (ScreenState) other;
        // Equality compares only key, by reference, so two instances built for the same
        // SearchMode count as the same screen in sets and lookups; hashCode below must keep
        // hashing key alone to stay consistent with this.
        return this.key == otherState.key;
    }

    @Override
    public int hashCode() {
        // With a single argument, Objects.hash gives 31 + key.hashCode(), or 31 when key is null.
        return Objects.hash(this.key);
    }

    public List<ViewItem> getItems() {
        // This is an unchecked cast that exposes the same wildcard list as List<ViewItem>; it
        // makes no copy.
        return (List<ViewItem>) this.items;
    }

    @Override
    public String toString() {
        // Only the key is printed, as Ls(st=KEY), so two equal screens print alike.
        return MiscUtils.newBuilder("Ls(st=").append(this.key).append(')').toString();
    }

    @Override
    public void onPause() {
    }

    /**
     * Bundles the eight shared services that each ScreenState copies, and compares as a value
     * across all eight fields.
     */
    public static final class Payload {
        public final Lazy<ListScreenController> screenManagerLazy;
        public final NotificationHsiStubBinding notificationHsiManager;
        public final Lazy<KeyboardFocusState> scrollManagerLazy;
        public final ScreenDecorationsManager screenDecorationsManager;
        public final Context context;
        public final SharedPreferences sharedPreferences;
        public final FeedRepository feedRepository;
        public final DisplayScale dimensionsManager;

        public Payload(Context context, SharedPreferences sharedPreferences, Lazy<ListScreenController> screenManagerLazy, Lazy<KeyboardFocusState> scrollManagerLazy, ScreenDecorationsManager screenDecorationsManager, FeedRepository feedRepository, DisplayScale dimensionsManager, NotificationHsiStubBinding notificationHsiManager) {
            this.context = context;
            this.sharedPreferences = sharedPreferences;
            this.screenManagerLazy = screenManagerLazy;
            this.scrollManagerLazy = scrollManagerLazy;
            this.screenDecorationsManager = screenDecorationsManager;
            this.feedRepository = feedRepository;
            this.dimensionsManager = dimensionsManager;
            this.notificationHsiManager = notificationHsiManager;
        }

        /**
         * This forces the lazy controller; the mask constructor calls it when bit 16 is set.
         */
        public final ListScreenController getScreenManager() {
            return this.screenManagerLazy.getValue();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Payload)) {
                return false;
            }
            Payload otherPayload = (Payload) other;
            // The fields are compared in declaration order, and the first mismatch returns false.
            if (!BooleanUtils.equals(this.context, otherPayload.context)) {
                return false;
            }
            if (!BooleanUtils.equals(this.sharedPreferences, otherPayload.sharedPreferences)) {
                return false;
            }
            if (!BooleanUtils.equals(this.screenManagerLazy, otherPayload.screenManagerLazy)) {
                return false;
            }
            if (!BooleanUtils.equals(this.scrollManagerLazy, otherPayload.scrollManagerLazy)) {
                return false;
            }
            if (!BooleanUtils.equals(this.screenDecorationsManager, otherPayload.screenDecorationsManager)) {
                return false;
            }
            if (!BooleanUtils.equals(this.feedRepository, otherPayload.feedRepository)) {
                return false;
            }
            if (!BooleanUtils.equals(this.dimensionsManager, otherPayload.dimensionsManager)) {
                return false;
            }
            if (!BooleanUtils.equals(this.notificationHsiManager, otherPayload.notificationHsiManager)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash folds each field as result = (result + h) * 31 and adds the last field
            // without a multiply. For example, with two fields hashing 1 and 2 the fold would give
            // (1*31 + 2) = 33. Because each field's hashCode is called directly, a null field
            // throws NullPointerException here. The int arithmetic wraps on overflow.
            int result = this.context.hashCode() * 31;
            result = (result + this.sharedPreferences.hashCode()) * 31;
            result = (result + this.screenManagerLazy.hashCode()) * 31;
            result = (result + this.scrollManagerLazy.hashCode()) * 31;
            result = (result + this.screenDecorationsManager.hashCode()) * 31;
            result = (result + this.feedRepository.hashCode()) * 31;
            result = (result + this.dimensionsManager.hashCode()) * 31;
            return result + this.notificationHsiManager.hashCode();
        }

        @Override
        public String toString() {
            // Every field is printed in declaration order, wrapped as Payload(...).
            return MiscUtils.newBuilder("Payload(context=").append(this.context).append(", sharedPreferences=").append(this.sharedPreferences).append(", screenManagerLazy=").append(this.screenManagerLazy).append(", scrollManagerLazy=").append(this.scrollManagerLazy).append(", screenDecorationsManager=").append(this.screenDecorationsManager).append(", feedRepository=").append(this.feedRepository).append(", dimensionsManager=").append(this.dimensionsManager).append(", notificationHsiManager=").append(this.notificationHsiManager).append(')').toString();
        }
    }
}
