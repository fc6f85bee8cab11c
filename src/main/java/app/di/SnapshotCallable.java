/*
 * On each call, wraps the holder's items, read at call time rather than at construction, in a new
 * Snapshot.
 */
package app.di;

import app.di.lib.ItemHolder;
import app.di.lib.Snapshot;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
   public final ItemHolder holder;

   public SnapshotCallable(ItemHolder holder) {
      this.holder = holder;
   }

   @Override
   public final Object call() {
      return new Snapshot(this.holder.items);
   }
}
