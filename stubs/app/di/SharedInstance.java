// Stand-in for libsu's shared placeholder output list (internal to libsu, which no registry serves) that the
// copied RequestHandler starts each job with: a list that keeps nothing added to it.
package app.di;

import java.util.AbstractList;

public final class SharedInstance extends AbstractList<String> {
    public static SharedInstance instance;

    @Override
    public String get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean add(String line) {
        return true;
    }
}
