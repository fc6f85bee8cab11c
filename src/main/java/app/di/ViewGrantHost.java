package app.di;

import android.view.View;

/**
 * A screen that asks for a grant (a permission or an access) on behalf of one of its views and
 * hands the answer back for that view (ViewGrantCallbackA, ViewGrantCallbackB).
 */
public interface ViewGrantHost {

    /** The answer to a grant asked for a view. */
    final class ViewGrantResult {
        public final boolean granted;

        public ViewGrantResult(boolean granted) {
            this.granted = granted;
        }
    }

    /** Hears the answer for the view it asked for. */
    interface ViewGrantCallback {
        void onViewGrant(View view, ViewGrantResult result);
    }

    /** Hears the answer for the view it asked for. */
    interface ViewGrantHandler {
        void onViewGrant(View view, ViewGrantResult result);
    }

    /** Hands the answer for the view to the one that asked. */
    static void handleViewGrant(ViewGrantHost host, ViewGrantResult result, ViewGrantCallback callback, View view) {
        callback.onViewGrant(view, result);
    }

    /** Hands the answer for the view to the one that asked. */
    static void handleViewGrant(ViewGrantHost host, ViewGrantResult result, ViewGrantHandler handler, View view) {
        handler.onViewGrant(view, result);
    }
}
