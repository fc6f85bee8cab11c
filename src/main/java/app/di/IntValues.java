package app.di;

/** The values() array of an enum held as ints: ordinal + 1, with 0 left for null. */
public final class IntValues {
    private IntValues() {}

    public static int[] of(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
