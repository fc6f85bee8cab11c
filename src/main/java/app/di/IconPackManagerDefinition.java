/*
 * Builds a new IconPackManager on every invoke call, pulling its six collaborators from the passed
 * Koin Scope by type, with no qualifier and no parameters.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class IconPackManagerDefinition extends Lambda implements Function2 {
  public static final IconPackManagerDefinition INSTANCE = new IconPackManagerDefinition();

  public IconPackManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    Scope scope = (Scope) scopeObject;
    // Java evaluates these arguments left to right, so the lookups run in this order and a failure
    // in any scope.get stops construction; the order must match the constructor's parameters.
    return new IconPackManager(
        (Context) scope.get(ClassRefs.get(Context.class), null, null),
        (SharedPreferences) scope.get(ClassRefs.get(SharedPreferences.class), null, null),
        (ShapeSettings) scope.get(ClassRefs.get(ShapeSettings.class), null, null),
        (ThemeSettings) scope.get(ClassRefs.get(ThemeSettings.class), null, null),
        (Analytics) scope.get(ClassRefs.get(Analytics.class), null, null),
        (PackChangeRegistry) scope.get(ClassRefs.get(PackChangeRegistry.class), null, null));
  }
}
