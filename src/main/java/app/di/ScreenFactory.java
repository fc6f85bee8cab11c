package app.di;

/**
 * What the list controller builds its all-items screen (DefaultScreen) from: the screens' Payload
 * and the services the screen keeps for its rows.
 */
public final class ScreenFactory {
    public final ScreenState.Payload alpha;
    public final Object beta;
    public final Object gamma;
    public final Object delta;
    public final Object epsilon;

    public ScreenFactory(ScreenState.Payload alpha, Object beta, Object gamma, Object delta, Object epsilon) {
        this.alpha = alpha;
        this.beta = beta;
        this.gamma = gamma;
        this.delta = delta;
        this.epsilon = epsilon;
    }
}
