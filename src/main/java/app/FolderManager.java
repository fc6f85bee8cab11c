package app;

import android.view.View;
import android.view.ViewGroup;

/** Shows one open folder (or popup) at a time in the home screen's overlay, and closes it. */
public final class FolderManager {
    private final ViewGroup overlay;
    private View openFolder;

    public FolderManager(ViewGroup overlay) {
        this.overlay = overlay;
    }

    public void open(View folder) {
        close();
        openFolder = folder;
        overlay.addView(folder);
        overlay.setVisibility(View.VISIBLE);
    }

    public boolean isOpen() {
        return openFolder != null;
    }

    /** Closes the open folder; false when none was open. */
    public boolean close() {
        if (openFolder == null) {
            return false;
        }
        overlay.removeView(openFolder);
        openFolder = null;
        if (overlay.getChildCount() == 0) {
            overlay.setVisibility(View.GONE);
        }
        return true;
    }
}
