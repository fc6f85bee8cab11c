package app;

/**
 * What the home screen keeps between leaving and coming back to the front: the list position it
 * was at, and its enter transition.
 */
public final class RetainedState {
    public final TransitionState transition = new TransitionState();
    public int listPosition;
    /** True while the activity is between onResume and onPause. */
    public boolean resumed;
    /** True while the home window has the focus (nothing, such as another app, covers it). */
    public boolean windowFocused;
}
