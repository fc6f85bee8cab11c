package app.di;

/** Hears a switch row tapped: the item, the state it asks for, and its setting. */
public interface ToggleListener {
    void onToggle(ListItem config, boolean checked, ToggleSetting setting);
}
