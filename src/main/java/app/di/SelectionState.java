package app.di;

/**
 * What a loaded item group asks the list to select (SelectionListener.onItemsLoaded): of kind 1,
 * packedKey holds one item's id in its low 24 bits and the item type in its high 8 bits. A feed
 * (FeedList) is one: its type is the kind and its subtype the packed key.
 */
public class SelectionState {
    public final int kind;
    public final int packedKey;

    public SelectionState(int kind, int packedKey) {
        this.kind = kind;
        this.packedKey = packedKey;
    }
}
