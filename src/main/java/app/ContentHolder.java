package app;

import android.view.View;
import android.view.ViewGroup;

/** The home screen's content container, hidden while the list loads and shown once it has. */
public final class ContentHolder {
    public final ViewGroup container;

    public ContentHolder(ViewGroup container) {
        this.container = container;
    }

    public void setVisible(boolean visible) {
        container.animate().cancel();
        if (visible) {
            container.setVisibility(View.VISIBLE);
            container.animate().alpha(1f).setDuration(150).start();
        } else {
            container.setAlpha(0f);
            container.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }
}
