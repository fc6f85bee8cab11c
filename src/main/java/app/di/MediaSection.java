package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The media (music) section of the home screen: the settings ask it to open its editor. The requests
 * stand in editorRequests, which the home screen follows: its editor picks the media apps (feed 1).
 */
public final class MediaSection {
    /** The feed of the music apps, whose playing media the home screen shows. */
    public static final int FEED = 1;

    private final MutableLiveData<Boolean> editorRequests = new MutableLiveData<>();

    /** Asks for the editor; fromSettings tells whether the settings asked for it. */
    public void openEditor(boolean fromSettings) {
        this.editorRequests.setValue(fromSettings);
    }

    public LiveData<Boolean> getEditorRequests() {
        return this.editorRequests;
    }
}
