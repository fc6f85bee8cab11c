package app.di;

import androidx.lifecycle.MutableLiveData;

/**
 * The decorations (toolbar menu, FAB) around the list belong to the screen last shown:
 * ScreenState.show adds itself here and the toolbar observes which screen that is.
 */
public final class ScreenDecorationsManager {
    public final MutableLiveData<ScreenState> decorated = new MutableLiveData<>();

    public void addDecoration(ScreenState screen) {
        if (this.decorated.getValue() != screen) {
            this.decorated.setValue(screen);
        }
    }
}
