package app.di;

/**
 * The launcher's state machine the list controller is handed (StateStoreFactory builds it); it
 * keeps the services it is built from, and no member of it is called yet.
 */
public class StateStore {
    public final PanelSource.Payload payload;
    public final ShapeSettings shapeSettings;
    public final LlmClient purchaseModel;
    public final ItemRepository itemRepository;

    public StateStore() {
        this(null, null, null, null);
    }

    public StateStore(PanelSource.Payload payload, ShapeSettings shapeSettings, LlmClient purchaseModel, ItemRepository itemRepository) {
        this.payload = payload;
        this.shapeSettings = shapeSettings;
        this.purchaseModel = purchaseModel;
        this.itemRepository = itemRepository;
    }
}
