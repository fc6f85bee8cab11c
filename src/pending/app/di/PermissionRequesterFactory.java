package app.di;

import android.content.Context;

/**
 * Builds a PermissionRequester from three scope-resolved dependencies; each lookup passes no
 * qualifier and no parameters, so only the default binding per type is used.
 */
public final class PermissionRequesterFactory extends Lambda implements Function2 {
  public static final PermissionRequesterFactory INSTANCE = new PermissionRequesterFactory();

  public PermissionRequesterFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    ScopeContext scope = (ScopeContext) scopeObject;
    return new PermissionRequester(
        (Context) scope.get(ClassRefs.get(Context.class), null, null),
        (AppEnvironment) scope.get(ClassRefs.get(AppEnvironment.class), null, null),
        (ShortcutRepository2) scope.get(ClassRefs.get(ShortcutRepository2.class), null, null));
  }
}
