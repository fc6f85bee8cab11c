/*
 * Wraps a given coroutine context as a CoroutineScope, hands it back unchanged from
 * getCoroutineContext and prints it as "CoroutineScope(coroutineContext=...)".
 */
package app.di;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {

    public final CoroutineContext coroutineContext;

    public ContextScope(CoroutineContext context) {
        this.coroutineContext = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        return String.valueOf(MiscUtils.newBuilder("CoroutineScope(coroutineContext=").append(this.coroutineContext).append(')'));
    }
}
