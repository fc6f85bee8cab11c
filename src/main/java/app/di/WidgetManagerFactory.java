/*
 * Constructs a WidgetManager from eleven dependencies resolved out of the Koin Scope handed to
 * invoke, including a CoroutineScope that it receives rather than creates; each call yields a new
 * instance.
 */
package app.di;

import android.content.Context;

import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.scope.Scope;

public final class WidgetManagerFactory extends Lambda implements Function2 {
  public static final WidgetManagerFactory INSTANCE = new WidgetManagerFactory();

  public WidgetManagerFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    // A first argument that is not a Scope fails here with ClassCastException, and the parameters
    // argument is ignored, so this factory cannot take caller-supplied values.
    Scope scope = (Scope) scopeObject;
    return new WidgetManager(
        (Context) scope.get(ClassRefs.get(Context.class), null, null),
        (ShapeSettings) scope.get(ClassRefs.get(ShapeSettings.class), null, null),
        (KeyguardState) scope.get(ClassRefs.get(KeyguardState.class), null, null),
        (FeedRepository) scope.get(ClassRefs.get(FeedRepository.class), null, null),
        (AppEnvironment) scope.get(ClassRefs.get(AppEnvironment.class), null, null),
        (DialogManager) scope.get(ClassRefs.get(DialogManager.class), null, null),
        (CoroutineScope) scope.get(ClassRefs.get(CoroutineScope.class), null, null),
        (TransactionRunner) scope.get(ClassRefs.get(TransactionRunner.class), null, null),
        (PackSource) scope.get(ClassRefs.get(PackSource.class), null, null),
        (LogSink) scope.get(ClassRefs.get(LogSink.class), null, null),
        (ThemeSource) scope.get(ClassRefs.get(ThemeSource.class), null, null));
  }
}
