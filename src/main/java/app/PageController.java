package app;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Moves the home list: back to the top, to a kept position, or to a fraction of its length. */
public final class PageController {
    private final RecyclerView list;

    public PageController(RecyclerView list) {
        this.list = list;
    }

    public int firstVisiblePosition() {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return Math.max(0, ((LinearLayoutManager) manager).findFirstVisibleItemPosition());
        }
        return 0;
    }

    public void scrollToPosition(int position) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            list.scrollToPosition(position);
        }
    }

    /** Scrolls to the top; false when the list was already there. */
    public boolean scrollToTop() {
        if (!list.canScrollVertically(-1)) {
            return false;
        }
        list.scrollToPosition(0);
        return true;
    }

    /** Shows the item at that fraction (0 = first, 1 = last) of the list. */
    public void scrollToFraction(float fraction) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, fraction));
        list.scrollToPosition(Math.round(clamped * (adapter.getItemCount() - 1)));
    }
}
