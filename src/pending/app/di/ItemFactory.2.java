package app.di;

public final class ItemFactory {
    public final CustomWidgetConfig.Provider provider;

    public ItemFactory(CustomWidgetConfig.Provider provider) {
        this.provider = provider;
    }

    /**
     * Each item shares this factory's single provider; only the index differs.
     */
    public final Item create(int i) {
        return new Item(i, this.provider);
    }
}
