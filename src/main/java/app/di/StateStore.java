package app.di;

/** The launcher's state machine the list controller is handed; no member of it is called yet. */
public class StateStore {
}
