/*
 * Wraps a FlagSource in a three-argument suspend lambda, and both of its entry points call
 * FlagSource.collect(scope, false, 1) and then return Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ViewSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final FlagSource scope;

    public ViewSuspendLambda(FlagSource source, Continuation<? super ViewSuspendLambda> continuation) {
        // The arity 3 passed to SuspendLambda matches Function3's three parameters, the last of
        // which is the continuation.
        super(3, (Continuation) continuation);
        scope = source;
    }

    @Override
    public Object invoke(Object receiver, Object view, Object continuation) {
        Continuation typedValue = (Continuation) continuation;
        ViewSuspendLambda handler = new ViewSuspendLambda(scope, typedValue);
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        FlagSource.collect(scope, false, 1);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        FlagSource.collect(scope, false, 1);
        return Unit.INSTANCE;
    }
}
