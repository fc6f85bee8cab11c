/*
 * Bundles a screen Payload with fifteen untyped services so they travel as one value.
 * ReducerScreen's constructor takes the same payload and fifteen objects in the same order, and it
 * keeps the services in an array.
 */
package app.di;

/**
 * What the list controller builds its search screen (ReducerScreen) from: the screens' Payload
 * and the services the screen keeps for narrowing its results.
 */
public final class ReducerSet {
    public final ScreenState.Payload payload;
    public final Object beta;
    public final Object gamma;
    public final Object delta;
    public final Object epsilon;
    public final Object zeta;
    public final Object eta;
    public final Object theta;
    public final Object iota;
    public final Object kappa;
    public final Object lambda;
    public final Object mu;
    public final Object nu;
    public final Object xi;
    public final Object omicron;
    public final Object pi;

    /**
     * Every argument is stored as given, without null checks.
     */
    public ReducerSet(ScreenState.Payload payload, Object beta, Object gamma, Object delta, Object epsilon, Object zeta, Object eta, Object theta, Object iota, Object kappa, Object lambda, Object mu, Object nu, Object xi, Object omicron, Object pi) {
        this.payload = payload;
        this.beta = beta;
        this.gamma = gamma;
        this.delta = delta;
        this.epsilon = epsilon;
        this.zeta = zeta;
        this.eta = eta;
        this.theta = theta;
        this.iota = iota;
        this.kappa = kappa;
        this.lambda = lambda;
        this.mu = mu;
        this.nu = nu;
        this.xi = xi;
        this.omicron = omicron;
        this.pi = pi;
    }
}
