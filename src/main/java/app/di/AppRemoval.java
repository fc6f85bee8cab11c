package app.di;

/** A row to remove from the launcher database: its id and its kind (ItemId's: 0 an app, 2 a shortcut). */
public final class AppRemoval {
    public final int id;
    public final int type;

    public AppRemoval(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
