package app.di;

public class IntSortKey extends SortKey {
    public final int value;

    public IntSortKey(int i) {
        this.value = i;
    }

    @Override
    public int compareTo(SortKey sortKey) {
        if (sortKey instanceof IntSortKey) {
            return BooleanUtils.compare(LongCodec.encode(this.value), LongCodec.encode(((IntSortKey) sortKey).value));
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }
}
