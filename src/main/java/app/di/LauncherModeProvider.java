package app.di;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list screen manager, reduced to the members SearchToolbarController and LockScreenController
 * call. The first-commit class (src/pending/app/di/LauncherModeProvider.java, 15 services, screens
 * as ScreenState) waits on some forty missing types; it replaces this one when it returns.
 */
public final class LauncherModeProvider {
    public Object currentScreen;
    public LockScreenMode mode;

    /** The mode of the current screen; null before the first screen is assigned. */
    public final LockScreenMode getState() {
        return this.mode;
    }

    /** This returns null before the first screen is assigned. */
    public final Object getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Setting the screen that is already current does nothing and returns false.
     */
    public final boolean setCurrentScreen(Object screen, LockScreenMode mode) {
        if (screen == this.currentScreen && mode == this.mode) {
            return false;
        }
        this.currentScreen = screen;
        this.mode = mode;
        return true;
    }

    /**
     * Gives focus to the i-th (counting from 1) focusable row from the first visible one on.
     */
    public final void focusItem(ItemListView iListView, int i) {
        if (i <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Integer firstPosition = iListView.getFirstVisiblePosition();
        int position = firstPosition != null ? firstPosition : 0;
        RecyclerView.Adapter<?> adapter = iListView.recycler.getAdapter();
        int size = adapter != null ? adapter.getItemCount() : 0;
        int focusable = 1;
        for (; position < size; position++) {
            RecyclerView.ViewHolder holder = iListView.recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                continue;
            }
            View view = holder.itemView;
            if (view.isFocusable()) {
                if (focusable == i) {
                    view.requestFocus();
                    return;
                }
                focusable++;
            }
        }
    }
}
