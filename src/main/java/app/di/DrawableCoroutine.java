/*
 * Produces, from a Context, the drawable named by resId wrapped in a DrawableIcon scaled by two
 * thirds, as a suspendable two-argument function. Both invoke and create make a fresh copy that
 * carries resId and is bound to the given Context. invoke runs that copy's body at once, and
 * create hands the copy to the coroutine machinery to resume later.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the drawable resource and wraps it in a DrawableIcon at factor 0.6666667, which is two
 * thirds.
 */
public final class DrawableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int resId;
    /**
     * Null on a template built by the constructor alone; create and invoke set it on each copy
     * before invokeSuspend casts it to Context.
     */
    public Object context;

    public DrawableCoroutine(int resId, Continuation<? super DrawableCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.resId = resId;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, so a failed resume never reaches
        // the drawable lookup.
        ResultKt.throwOnFailure($result);
        Context context = (Context) this.context;
        Drawable drawable = Drawables.Companion.getDrawable(context, resId);
        return new DrawableIcon(drawable, 0.6666667f);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DrawableCoroutine coroutine = new DrawableCoroutine(this.resId, (Continuation) continuation);
        coroutine.context = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Context context = (Context) obj;
        Continuation continuation = (Continuation) obj2;
        DrawableCoroutine coroutine = new DrawableCoroutine(this.resId, continuation);
        coroutine.context = context;
        // The body never suspends, so the icon comes back directly as the call's result.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }
}
