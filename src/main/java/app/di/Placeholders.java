package app.di;

/** The placeholder rows a screen shows before its items arrive (ScreenState.currentItems). */
public final class Placeholders {
    private Placeholders() {
    }

    /** One placeholder row of the given view type. */
    public static final class PlaceholderItem {
        public final int viewType;

        public PlaceholderItem(int viewType) {
            this.viewType = viewType;
        }
    }
}
