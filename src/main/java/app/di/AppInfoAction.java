/*
 * Runs as a two-argument suspend block that returns an item's icon: invoke or create builds a
 * fresh instance carrying the same item and the given context, and invokeSuspend then loads the
 * icon from that context without suspending.
 */
package app.di;

import android.content.Context;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the small image of an app's tile in the top-apps recap: the app's own icon.
 */
public final class AppInfoAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ListItem app;
    /**
     * Set by create or invoke before invokeSuspend runs; it is cast to Context there, so the first
     * argument must be a Context.
     */
    public Object context;

    public AppInfoAction(ListItem app, Continuation<? super AppInfoAction> continuation) {
        super(2, (Continuation) continuation);
        this.app = app;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the resumed result carries a failure, before any icon is loaded.
        ResultKt.throwOnFailure($result);
        return this.app.loadIcon((Context) this.context);
    }

    @Override
    public final Continuation<Unit> create(Object context, Continuation<?> continuation) {
        AppInfoAction action = new AppInfoAction(this.app, (Continuation) continuation);
        action.context = context;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public Object invoke(Object context, Object continuation) {
        AppInfoAction action = new AppInfoAction(this.app, (Continuation) continuation);
        action.context = context;
        // Runs the body at once with Unit as the resumed result, so the icon comes back directly.
        return action.invokeSuspend(Unit.INSTANCE);
    }
}
