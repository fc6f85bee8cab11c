/*
 * Waits for the network as a three-argument suspend lambda. invoke builds a fresh instance bound
 * to the caller's continuation and runs invokeSuspend. That method suspends on client.awaitNetwork
 * and returns Unit once it resumes. label holds the resume point: 0 before the wait, 1 after it.
 */
package app.di;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The "try again" button of the no-network error sheet: waits until the device is online again,
 * after which the sheet closes with its positive answer and the caller retries.
 */
public final class RetryAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final HttpApiClient client;
    public int label;

    public RetryAction(HttpApiClient client, Continuation<? super RetryAction> continuation) {
        super(3, (Continuation) continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // When awaitNetwork suspends, it returns this marker instead of a result.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                // label is set before the call, so a later resume lands in case 1, which only
                // rethrows a failure carried in $result.
                this.label = 1;
                if (this.client.awaitNetwork(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object view, Object continuation) {
        // scope and view are ignored, and each invocation gets its own instance, so its label
        // starts at 0.
        return new RetryAction(this.client, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }
}
