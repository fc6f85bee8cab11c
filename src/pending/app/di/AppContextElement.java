package app.di;

public final class AppContextElement extends AbstractContextElement {
    public static final AppContextElement.Key INSTANCE = new AppContextElement.Key(null);

    public AppContextElement() {
        // Every instance shares the single Key INSTANCE, so a lookup by that key finds any
        // AppContextElement.
        super(INSTANCE);
    }

    public static final class Key implements PersistentMap.Key<AppContextElement> {
        public Key(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
