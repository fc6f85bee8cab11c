/*
 * Produces, from a Context, the drawable named by resId wrapped in a TintedIcon whose color is
 * looked up through colorProvider. It follows the same copy-and-bind pattern as the plain drawable
 * provider: invoke and create each build a fresh copy carrying all three settings and bind the
 * Context to it. invoke runs the copy's body at once, and create leaves the resuming to the
 * coroutine machinery.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IconTileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ColorProvider colorProvider;
    public final int resId;
    public final int tintResId;
    /**
     * Set by create or invoke on the fresh copy and read only by invokeSuspend, so the template
     * itself never runs its body.
     */
    public Object context;

    public IconTileCoroutine(int resId, ColorProvider colorProvider, int tintResId, Continuation<? super IconTileCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.resId = resId;
        this.colorProvider = colorProvider;
        this.tintResId = tintResId;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Context context = (Context) this.context;
        Drawable drawable = Drawables.Companion.getDrawable(context, resId);
        // The drawable and the tint are both resolved against the same bound context; 0.0f and 8
        // are passed through to TintedIcon unchanged.
        return new TintedIcon(context, drawable, this.colorProvider.getColor(context, this.tintResId), 0.0f, 8);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        IconTileCoroutine coroutine = new IconTileCoroutine(this.resId, this.colorProvider, this.tintResId, (Continuation) continuation);
        coroutine.context = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Context context = (Context) obj;
        Continuation continuation = (Continuation) obj2;
        IconTileCoroutine coroutine = new IconTileCoroutine(this.resId, this.colorProvider, this.tintResId, continuation);
        coroutine.context = context;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }
}
