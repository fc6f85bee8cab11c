package app.di;

/**
 * An item's id in the launcher database with the kind of row it is: 0 for an app, 1 for the home
 * screen's custom widget (its widget id), 2 for a launcher shortcut, 3 for a search result.
 */
public final class ItemId {
    public static final Companion Companion = new Companion();
    public final long id;
    public final int type;

    public ItemId(long id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ItemId(id=" + id + ", type=" + type + ')';
    }

    /** Kotlin's companion of ItemId; callers touch it before building an id from a packed int. */
    public static final class Companion {
        private Companion() {
        }
    }
}
