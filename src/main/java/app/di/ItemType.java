package app.di;

/** The span a list row takes; rows take the default span unless their item says otherwise. */
public enum ItemType {
    DEFAULT;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
