/*
 * Gives Koin a way to build a NavigatorRef: each invoke call pulls every constructor argument from
 * the given scope by class key, casts it to the parameter type, and returns the new object.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition of the NavigatorRef, built from seventeen resolved dependencies.
 */
public final class NavigatorRefDefinition extends Lambda implements Function2 {

    /**
     * A single stateless instance that every resolution can share.
     */
    public static final NavigatorRefDefinition INSTANCE = new NavigatorRefDefinition();

    public NavigatorRefDefinition() {
        // Declares two arguments to the Kotlin lambda base, matching the scope and parameter
        // holder invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Arguments are resolved left to right in constructor order, so a failing lookup, such as
        // a class with no matching definition, stops construction before later dependencies are
        // fetched. NotificationAccess and ServiceSigma are also requested by other definitions in
        // this package; with null qualifiers, all of them ask for the same unqualified definition
        // of that class.
        return new NavigatorRef(
                (LlmClient) resolver.get(ClassKeys.keyOf(LlmClient.class), null, null),
                (ItemOpener) resolver.get(ClassKeys.keyOf(ItemOpener.class), null, null),
                (ActivityHub) resolver.get(ClassKeys.keyOf(ActivityHub.class), null, null),
                (Analytics) resolver.get(ClassKeys.keyOf(Analytics.class), null, null),
                (StateBroadcaster) resolver.get(ClassKeys.keyOf(StateBroadcaster.class), null, null),
                (ServiceSigma) resolver.get(ClassKeys.keyOf(ServiceSigma.class), null, null),
                (ServiceEight) resolver.get(ClassKeys.keyOf(ServiceEight.class), null, null),
                (AnalyticsSource) resolver.get(ClassKeys.keyOf(AnalyticsSource.class), null, null),
                (ThemeService) resolver.get(ClassKeys.keyOf(ThemeService.class), null, null),
                (AlertDialogs) resolver.get(ClassKeys.keyOf(AlertDialogs.class), null, null),
                (ServiceTau) resolver.get(ClassKeys.keyOf(ServiceTau.class), null, null),
                (ServiceUpsilon) resolver.get(ClassKeys.keyOf(ServiceUpsilon.class), null, null),
                (ScreenState.Payload) resolver.get(ClassKeys.keyOf(ScreenState.Payload.class), null, null),
                (NotificationAccess) resolver.get(ClassKeys.keyOf(NotificationAccess.class), null, null),
                (ServiceRho) resolver.get(ClassKeys.keyOf(ServiceRho.class), null, null),
                (ServicePhi) resolver.get(ClassKeys.keyOf(ServicePhi.class), null, null),
                (ServiceChi) resolver.get(ClassKeys.keyOf(ServiceChi.class), null, null)
        );
    }
}
