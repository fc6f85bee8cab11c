package app.di;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The home screen's item list (HomeActivity.rootContent): the recycler that shows the current
 * screen's items.
 */
public final class ItemListView {
    public final RecyclerView recycler;

    public ItemListView(RecyclerView recycler) {
        this.recycler = recycler;
    }

    /** The adapter position of the first visible row, or null while nothing is laid out. */
    public Integer getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = this.recycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return position == RecyclerView.NO_POSITION ? null : position;
    }
}
