package app.di;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launcher host items are opened and deleted through. It is a coroutine scope: the work an
 * item starts from it (a delete after a confirmation dialog) runs in the host's scope and ends
 * with it.
 */
public abstract class AppContext2 implements CoroutineScope {
    private final CoroutineScope scope;

    protected AppContext2(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
