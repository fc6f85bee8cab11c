// Stand-in for the unidentified library snapshot that the copied SnapshotCallable builds from an ItemHolder's
// items (not served by any registry): it keeps a copy of the items as they are when it is made.
package app.di.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Snapshot {
    public final List<Object> items;

    public Snapshot(List<?> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }
}
