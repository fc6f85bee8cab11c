package app.di;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Cancel button of the hide-apps dialog. The button closes the dialog with the negative answer
 * itself, and the close callback (HideAppsConfirmAction) leaves the list as it is, so the press
 * has nothing more to do.
 */
public final class CancelHideAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final HiddenAppsEditor callback;

    public CancelHideAction(HiddenAppsEditor callback, Continuation<? super CancelHideAction> continuation) {
        super(3, (Continuation) continuation);
        this.callback = callback;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object view, Object continuation) {
        return new CancelHideAction(this.callback, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }
}
