package app.di;

/** A request to a DataSourceRef for the transition of its primary and secondary ids; animate as asked by scheduleTransition. */
public final class TransitionRequest {
    public final boolean animate;
    public final int primary;
    public final int secondary;

    public TransitionRequest(boolean animate, int primary, int secondary) {
        this.animate = animate;
        this.primary = primary;
        this.secondary = secondary;
    }
}
