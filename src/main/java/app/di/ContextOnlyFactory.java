/*
 * Supplies a Koin definition function that, given a Scope, resolves the Context from it and wraps
 * it in a new ContextDependent; the parameters argument is ignored.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ContextOnlyFactory extends Lambda implements Function2 {
  public static final ContextOnlyFactory INSTANCE = new ContextOnlyFactory();

  public ContextOnlyFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    Scope scope = (Scope) scopeObject;
    return new ContextDependent((Context) scope.get(ClassRefs.get(Context.class), null, null));
  }
}
