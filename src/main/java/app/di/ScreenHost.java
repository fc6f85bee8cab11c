package app.di;

import java.util.List;

/**
 * The home screen: the list controller's root screen (ListScreenController.showHost), the parent of
 * the search screen, and the one that opens items picked elsewhere (a notification's selection).
 */
public abstract class ScreenHost extends ScreenState {
    /** The home screen's media (music) section. */
    public final MediaSection mediaSection = new MediaSection();

    /** Whether the home rows show without their labels (the look settings' switch). */
    public boolean hideLabels;

    public ScreenHost(ScreenState.Payload payload, int[] ids, boolean enabled) {
        super(payload, SearchMode.HOME, ids, enabled, null);
    }

    /** Selects the rows of the given items, coming from origin. */
    public abstract void selectItems(SelectionOrigin origin, List<ItemId> keys);

    public void setHideLabels(boolean hide) {
        this.hideLabels = hide;
    }
}
