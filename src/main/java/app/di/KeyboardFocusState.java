package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the search input holds focus (and so the soft keyboard is up); SearchToolbarController
 * feeds it from the input's focus changes and observes it to slide the toolbar.
 */
public final class KeyboardFocusState {
    private final MutableLiveData<Boolean> focus = new MutableLiveData<>(false);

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
}
