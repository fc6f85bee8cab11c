/*
 * A coroutine body that HomeActivity.onSessionEvent launches on the activity's lifecycle scope:
 * once started it reloads the held activity and completes with Unit.
 */
package dralalio.launcher.ui;

import app.di.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityRefreshRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public ActivityRefreshRoutine(HomeActivity activity, Continuation<? super ActivityRefreshRoutine> completion) {
      super(2, (Continuation) completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      this.activity.reload();
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each create returns a new routine for the same activity with the given completion.
      return (Continuation<Unit>) (Continuation) (new ActivityRefreshRoutine(this.activity, (Continuation) completion));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // invoke builds a fresh instance through create and runs it at once with Unit as its first
      // result.
      return ((ActivityRefreshRoutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
}
