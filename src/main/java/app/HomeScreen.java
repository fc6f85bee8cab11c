package app;

import java.util.List;

import app.di.ItemId;
import app.di.ListScreenController;
import app.di.ScreenHost;
import app.di.ScreenState;
import app.di.ScreenTransition;
import app.di.SelectionOrigin;
import app.di.TextCallback;

/**
 * The home screen as the list controller's root screen (its ScreenHost), which HomeActivity hands to
 * ListScreenController with the transition into it. Its rows are the launchable apps of LauncherModel,
 * which carry no database ids, so a selection by item id (a feed's) matches none of them. The text typed in
 * the search toolbar, handed on by the search screen over it, is its search's query.
 */
public final class HomeScreen extends ScreenHost implements TextCallback {
    private final SearchController search;

    public HomeScreen(ScreenState.Payload payload, SearchController search) {
        super(payload, new int[0], true);
        this.search = search;
    }

    @Override
    public void onTextSelected(String text) {
        search.start(text);
    }

    @Override
    public void selectItems(SelectionOrigin origin, List<ItemId> keys) {
    }

    /** The change into the home screen when a selection opened it: the list controller shows its host. */
    public static final class Transition extends ScreenTransition {
        public final ListScreenController modes;

        public Transition(ListScreenController modes) {
            this.modes = modes;
        }

        @Override
        public void start() {
            this.modes.showHost();
        }
    }
}
