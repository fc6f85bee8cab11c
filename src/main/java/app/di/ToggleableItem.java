package app.di;

/** A row with a switch for its setting. */
public interface ToggleableItem {
    void toggle();

    ToggleSetting getSetting();

    void updateCheckedState(ToggleViewHolder holder);
}
