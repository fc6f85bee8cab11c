package app.di;

/**
 * The search screen, opened over the home screen (its parent) by ListScreenController.applyReducers.
 * The text typed in the search toolbar (SearchToolbarController) goes on to the home screen, which
 * searches it.
 */
public class ReducerScreen extends ScreenState implements TextCallback {
    /** The services handed in with the Payload, in the order of the ReducerSet. */
    public final Object[] services;

    public ReducerScreen(ScreenHost parent, ScreenState.Payload payload, Object beta, Object gamma, Object delta, Object epsilon, Object zeta, Object eta, Object theta, Object iota, Object kappa, Object lambda, Object mu, Object nu, Object xi, Object omicron, Object pi) {
        super(payload, SearchMode.SEARCH, new int[0], true, parent);
        this.services = new Object[]{beta, gamma, delta, epsilon, zeta, eta, theta, iota, kappa, lambda, mu, nu, xi, omicron, pi};
    }

    @Override
    public void onTextSelected(String text) {
        if (this.parent instanceof TextCallback) {
            ((TextCallback) this.parent).onTextSelected(text);
        }
    }
}
