/*
 * Koin definition that builds a PermissionRequester from the Context, AppEnvironment and
 * DialogManager found in the given Scope; its second argument is never read.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

public final class PermissionRequesterFactory extends Lambda implements Function2 {
  public static final PermissionRequesterFactory INSTANCE = new PermissionRequesterFactory();

  public PermissionRequesterFactory() {
    // Arity 2 tells the Kotlin runtime that this lambda takes the scope and the parameters holder.
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    Scope scope = (Scope) scopeObject;
    return new PermissionRequester(
        (Context) scope.get(ClassRefs.get(Context.class), null, null),
        (AppEnvironment) scope.get(ClassRefs.get(AppEnvironment.class), null, null),
        (DialogManager) scope.get(ClassRefs.get(DialogManager.class), null, null));
  }
}
