package app.di;

import java.util.ArrayList;
import java.util.List;

/**
 * The list controller's posted tasks, told apart by id. 4: redraw the rows for the packages whose
 * notifications changed since the last post (ListScreenController.onItemVisibility's batch).
 */
public final class TaskRunnable implements Runnable {
    public final ListScreenController provider;
    public final int id;

    public TaskRunnable(ListScreenController provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    @Override
    public void run() {
        switch (this.id) {
            case 4:
                List<PackageKey> batch = this.provider.pendingItems;
                this.provider.pendingItems = new ArrayList();
                this.provider.adapter.notifyItemRangeChanged(0, this.provider.adapter.getItemCount(), batch);
                break;
        }
    }
}
