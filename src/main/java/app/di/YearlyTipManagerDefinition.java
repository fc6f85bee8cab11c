/*
 * Koin definition that produces a YearlyTipManager from the RemoteConfigManager,
 * SharedPreferences, AnalyticsSource and TipDependencies looked up in the supplied Scope.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class YearlyTipManagerDefinition extends Lambda implements Function2 {
  public static final YearlyTipManagerDefinition INSTANCE = new YearlyTipManagerDefinition();

  public YearlyTipManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    Scope scope = (Scope) scopeObject;
    // Every lookup passes a null qualifier and null parameters, so only the unqualified binding of
    // each type is used; the parameters object given to invoke goes unused.
    return new YearlyTipManager(
        (RemoteConfigManager) scope.get(ClassRefs.get(RemoteConfigManager.class), null, null),
        (SharedPreferences) scope.get(ClassRefs.get(SharedPreferences.class), null, null),
        (AnalyticsSource) scope.get(ClassRefs.get(AnalyticsSource.class), null, null),
        (TipDependencies) scope.get(ClassRefs.get(TipDependencies.class), null, null));
  }
}
