package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the search input holds focus (and so the soft keyboard is up); SearchToolbarController
 * feeds it from the input's focus changes and observes it to slide the toolbar.
 */
public final class KeyboardFocusState {
    private final MutableLiveData<Boolean> focus = new MutableLiveData<>(false);

    /** The placeholder rows of the screen that owns the list (ScreenState.updateKeyboardFocus). */
    public final MutableLiveData<java.util.List<Placeholders.PlaceholderItem>> liveData = new MutableLiveData<>();

    /** What the home screen (the ScreenHost) shows: no placeholders. */
    public final java.util.List<Placeholders.PlaceholderItem> defaultValue = EmptyLists.empty;

    /** The screen that last claimed the list; null while the host owns it. */
    public ScreenState screen;

    /** Whether the host has pushed defaultValue since another screen last claimed the list. */
    public boolean initialized;

    public boolean isKeyboardVisible() {
        return Boolean.TRUE.equals(this.focus.getValue());
    }

    public LiveData<Boolean> getFocusLiveData() {
        return this.focus;
    }

    /** Observers hear only real changes, so a repeated focus callback does not re-animate. */
    public void onSearchFocusChanged(boolean hasFocus) {
        if (isKeyboardVisible() != hasFocus) {
            this.focus.setValue(hasFocus);
        }
    }

    /** Drops the claim of the previous screen before a screen is shown. */
    public void reset() {
        this.screen = null;
    }

    /** The pop-up explanation asked for last (from the settings), for the home screen to show. */
    public final MutableLiveData<PopUpExplanation> popUpExplanation = new MutableLiveData<>();

    /** Asks for the explanation of the target's pop-up on the screen that shows the target. */
    public void showPopUpExplanation(PopUpTarget target, ScreenState screen) {
        this.popUpExplanation.setValue(new PopUpExplanation(target, screen));
    }

    /** One request for a pop-up explanation: the item and the screen it stands on. */
    public static final class PopUpExplanation {
        public final PopUpTarget target;
        public final ScreenState screen;

        public PopUpExplanation(PopUpTarget target, ScreenState screen) {
            this.target = target;
            this.screen = screen;
        }
    }

    /** Whether the home list hides its scrollbar: the look settings set it, then apply() it. */
    public boolean hideScrollbar;

    /** The scrollbar setting last applied, for the home list to follow. */
    public final MutableLiveData<Boolean> scrollbarHidden = new MutableLiveData<>();

    public void apply() {
        this.scrollbarHidden.setValue(this.hideScrollbar);
    }
}
