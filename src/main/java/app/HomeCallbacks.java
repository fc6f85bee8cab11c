package app;

/** What the home screen offers the parts it hosts: its transition state and a way to open search. */
public interface HomeCallbacks {
    TransitionState getTransitionState();

    /** Opens the search; true when it was opened. */
    boolean requestSearch();
}
