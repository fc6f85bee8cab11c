package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The media (music) section of the home screen: the settings ask it to open its editor. The requests
 * stand in editorRequests; the editor that would show them is not part of this code.
 */
public final class MediaSection {
    private final MutableLiveData<Boolean> editorRequests = new MutableLiveData<>();

    /** Asks for the editor; fromSettings tells whether the settings asked for it. */
    public void openEditor(boolean fromSettings) {
        this.editorRequests.setValue(fromSettings);
    }

    public LiveData<Boolean> getEditorRequests() {
        return this.editorRequests;
    }
}
