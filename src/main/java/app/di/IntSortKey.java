/*
 * Orders int keys as unsigned values by flipping each sign bit before comparing. Comparing with
 * any other key type throws.
 */
package app.di;

public class IntSortKey extends SortKey {
    public final int value;

    public IntSortKey(int value) {
        this.value = value;
    }

    @Override
    public int compareTo(SortKey sortKey) {
        if (sortKey instanceof IntSortKey) {
            // Example: -1 becomes Integer.MAX_VALUE here, so it ranks above 1.
            return BooleanUtils.compare(this.value ^ Integer.MIN_VALUE, ((IntSortKey) sortKey).value ^ Integer.MIN_VALUE);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
