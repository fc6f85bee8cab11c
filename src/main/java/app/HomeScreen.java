package app;

import java.util.List;

import app.di.ItemId;
import app.di.LauncherModeProvider;
import app.di.ScreenHost;
import app.di.ScreenState;
import app.di.ScreenTransition;
import app.di.SelectionOrigin;

/**
 * The home screen as the list controller's root screen (its ScreenHost), which HomeActivity hands to
 * LauncherModeProvider with the transition into it. Its rows are the launchable apps of LauncherModel,
 * which carry no database ids, so a selection by item id (a feed's) matches none of them.
 */
public final class HomeScreen extends ScreenHost {
    public HomeScreen(ScreenState.Payload payload) {
        super(payload, new int[0], true);
    }

    @Override
    public void selectItems(SelectionOrigin origin, List<ItemId> keys) {
    }

    /** The change into the home screen when a selection opened it: the list controller shows its host. */
    public static final class Transition extends ScreenTransition {
        public final LauncherModeProvider modes;

        public Transition(LauncherModeProvider modes) {
            this.modes = modes;
        }

        @Override
        public void start() {
            this.modes.showHost();
        }
    }
}
