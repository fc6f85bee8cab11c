/*
 * Abstract node ordered by the rank of its heap key; isBefore is false whenever either key is
 * null, and toString shows the class name with an identity hash.
 */
package app.di;

public abstract class HeapNode {
    public abstract HeapKey<?> heapKey();

    public abstract Object transform(Object o);

    public final boolean isBefore(HeapNode n) {
        HeapKey<?> a = heapKey();
        if(a == null) {
            return false;
        }
        HeapKey<?> b = n.heapKey();
        if(b == null) {
            return false;
        }
        return a.rank() < b.rank();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + BooleanUtils.identityHash(this);
    }
}
