package dralalio.launcher.ui;

import app.di.CoroutineUtils;
import app.Function2;
import app.di.ResultCallback2;
import app.di.SuspendLambda;
import app.Unit;

/**
 * Coroutine body that reloads the given HomeActivity once.
 */
public final class HomeActivity$ActivityRefreshRoutine extends SuspendLambda implements Function2 {
   public final HomeActivity this$0;

   public HomeActivity$ActivityRefreshRoutine(HomeActivity var1, ResultCallback2<? super HomeActivity$ActivityRefreshRoutine> var2) {
      super(2, (ResultCallback2) var2);
      this.this$0 = var1;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed incoming result is rethrown before reload runs.
      CoroutineUtils.throwOnFailure($result);
      this.this$0.reload();
      return Unit.INSTANCE;
   }

   @Override
   public final ResultCallback2<Unit> create(Object value, ResultCallback2<?> completion) {
      return (ResultCallback2<Unit>) (ResultCallback2) (new HomeActivity$ActivityRefreshRoutine(this.this$0, (ResultCallback2) completion));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // Each invocation builds a fresh instance and runs it at once. The body has no suspension
      // point.
      return ((HomeActivity$ActivityRefreshRoutine) this.create(p1, (ResultCallback2) p2)).invokeSuspend(Unit.INSTANCE);
   }
}
