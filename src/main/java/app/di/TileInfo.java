package app.di;

/** What a notification tile shows above the notification: its app's label. */
public final class TileInfo {
    public final CharSequence label;

    public TileInfo(CharSequence label) {
        this.label = label;
    }
}
