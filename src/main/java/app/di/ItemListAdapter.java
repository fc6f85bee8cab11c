package app.di;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The types of the launcher's sorted item lists (BaseAdapter): an item, which knows its row layout,
 * its place in the order and how to tell whether another item is the same or shows the same, and
 * the holder of a row.
 */
public final class ItemListAdapter {
    private ItemListAdapter() {
    }

    /** An item of a sorted list; its row is inflated from getLayoutRes, which is also its view type. */
    public interface IItem extends Comparable<Object> {
        int getLayoutRes();

        /** Whether other is this item (maybe with other content). */
        boolean isSameKind(Object other);

        /** Whether other, the same item, shows the same content. */
        boolean isEqualTo(Object other);
    }

    /** The holder of one row of a sorted list. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
