/*
 * Backs the launcher's RecyclerView: items holds the current rows, and applyDiff swaps in a new
 * list and dispatches a DiffUtil result built by DiffCallback over the old and new lists. Rows are
 * created by the view factory for each item's typeId and bound by the item itself, and stable ids
 * come from each item's itemId.
 */
package app.di;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adapter of the launcher's main list: one row per ViewItem of the current screen, made by
 * view type, shown and bound by the item, taps handed to the item.
 */
public final class LauncherListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ItemHost context;
    public final ThemeService themeService;
    public final SelectionListener selectionListener;
    public final RowViewFactory viewFactory;
    public final ItemOpener clickHandler;
    /**
     * Replaced only by applyDiff; starting as the empty list lets counts work before the first
     * diff.
     */
    public List<? extends ViewItem> items;

    public LauncherListAdapter(ItemHost context, ThemeService themeService, SelectionListener selectionListener, RowViewFactory viewFactory, ItemOpener clickHandler) {
        this.context = context;
        this.themeService = themeService;
        this.selectionListener = selectionListener;
        this.viewFactory = viewFactory;
        this.clickHandler = clickHandler;
        this.items = EmptyLists.empty;
        // Stable ids let RecyclerView keep a row's view across changes, so itemId has to be unique
        // among the rows.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).typeId;
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).itemId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this.viewFactory.createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ViewItem item = this.items.get(position);
        item.applyVisibility(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, because rows can move
                // without being bound again; NO_POSITION means the row is being removed or an
                // update is pending, and the click is dropped.
                int current = holder.getBindingAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    LauncherListAdapter.this.items.get(current).handleClick(LauncherListAdapter.this.clickHandler, holder, view);
                }
            }
        });
    }

    /** Takes the new list and reports the computed changes. */
    public void applyDiff(List<? extends ViewItem> list, DiffUtil.DiffResult diff) {
        // The list must be the new list the diff was computed from, and it is set before
        // dispatching because the notifications make RecyclerView read items at once.
        this.items = list;
        diff.dispatchUpdatesTo(this);
    }

    /** Rebinds one row; payload says what changed. */
    public void refreshItem(int position, int payload) {
        // The three-argument onBindViewHolder is not overridden, so the row goes through the
        // two-argument bind again.
        notifyItemChanged(position, payload);
    }

    /** Rows are the same item by id and unchanged by the item's own content check. */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final List<? extends ViewItem> oldItems;
        public final List<? extends ViewItem> newItems;

        public DiffCallback(List<? extends ViewItem> oldItems, List<? extends ViewItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // DiffUtil checks contents only for pairs that hasSameId matches; pairs that do not
            // match are treated as removals and insertions.
            return this.oldItems.get(oldPosition).hasSameId(this.newItems.get(newPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return this.oldItems.get(oldPosition).hasSameContent(this.newItems.get(newPosition));
        }
    }
}
