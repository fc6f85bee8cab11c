// Stand-in for the unidentified library holder of items that the copied SnapshotCallable snapshots (not served
// by any registry; the app has an ItemHolder of its own, so the copy imports this one).
package app.di.lib;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder {
    public final List<Object> items = new ArrayList<>();
}
