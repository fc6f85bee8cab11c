package app.di;

/** Where a selection handed to ScreenHost.selectItems came from: a loaded selection (ListScreenController.onItemsLoaded). */
public final class SelectionOrigin {
    public static final SelectionOrigin INSTANCE = new SelectionOrigin();

    private SelectionOrigin() {
    }
}
