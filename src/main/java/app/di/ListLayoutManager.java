/*
 * Lets rows of the main list be reordered by dragging. The drag and swipe directions are fixed at
 * construction and reported for every row. On each move, the two rows are swapped in a copy of the
 * adapter's list, the copy is stored and the adapter is told of the move; the dragged row's
 * canSwap can refuse it.
 */
package app.di;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drag handling of the launcher's main list: a row may be dragged onto another when its item
 * allows the swap (ViewItem.canSwap). Bits of mask select the defaults: 4 drags up and down,
 * 8 no swiping.
 */
public final class ListLayoutManager extends ItemTouchHelper.Callback {
    public final LauncherListAdapter adapter;
    public final ThemeService themeService;
    public final int dragDirs;
    public final int swipeDirs;

    public ListLayoutManager(LauncherListAdapter adapter, ThemeService themeService, int dragDirs, int swipeDirs, int mask) {
        this.adapter = adapter;
        this.themeService = themeService;
        // With mask 12 (4 plus 8), both bits are set, so dragDirs becomes UP|DOWN and swipeDirs
        // becomes 0, whatever values were passed in.
        this.dragDirs = (mask & 4) != 0 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : dragDirs;
        this.swipeDirs = (mask & 8) != 0 ? 0 : swipeDirs;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(this.dragDirs, this.swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        // The swap is made on a copy and then assigned, so the adapter's list is replaced in one
        // step rather than changed in place.
        List<ViewItem> items = new ArrayList<>(this.adapter.items);
        // Only the dragged row decides; on refusal, neither the list nor the adapter changes.
        if (!items.get(fromPosition).canSwap(fromPosition, toPosition)) {
            return false;
        }
        Collections.swap(items, fromPosition, toPosition);
        this.adapter.items = items;
        // The new list is stored first, so the adapter already holds the swapped order when it
        // hears of the move.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
