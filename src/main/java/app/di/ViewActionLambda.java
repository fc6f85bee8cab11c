/*
 * Suspend lambda that takes three arguments and, when a view model is bound, asks it to refresh.
 * Each invoke creates a new instance on the supplied continuation and runs its body at once, with
 * no suspension point.
 */
package app.di;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ViewActionLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final ScreenViewModel viewModel;

    public ViewActionLambda(final ScreenViewModel viewModel, final Continuation<? super ViewActionLambda> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    /**
     * Used when no view model is available.
     */
    public ViewActionLambda(Continuation<? super ViewActionLambda> continuation) {
        super(3, (Continuation)continuation);
        this.viewModel = null;
    }
    @Override
    public Object invoke(final Object coroutineScope, final Object view, final Object continuation) {
        // The scope and view arguments are ignored; only the continuation is carried into the new
        // instance.
        return new ViewActionLambda(viewModel,(Continuation<? super ViewActionLambda>) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failed result before any work is done.
        ResultKt.throwOnFailure(object);
        // without a view model the handler body is empty, so it completes at once
        if (viewModel != null) {
            viewModel.refresh();
        }
        return Unit.INSTANCE;
    }
}
