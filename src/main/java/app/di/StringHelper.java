package app.di;

/** A StringBuilder started with a string, under the names its callers use. */
public final class StringHelper {
    private StringHelper() {}

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
