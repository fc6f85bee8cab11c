/*
 * Assembles a SeptService from seven dependencies resolved through the Koin scope given to invoke,
 * each fetched by class key and cast to its constructor parameter type.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SeptServiceDefinition extends Lambda implements Function2 {

    /**
     * One instance of this stateless function is enough for all resolutions.
     */
    public static final SeptServiceDefinition INSTANCE = new SeptServiceDefinition();

    public SeptServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Arguments are evaluated left to right, so NotificationAccess is requested first and
        // RowViewFactory last; these lines must follow any reordering of the SeptService
        // constructor parameters, since each cast matches one position.
        return new SeptService(
                (NotificationAccess) resolver.get(ClassKeys.keyOf(NotificationAccess.class), null, null),
                (LauncherItemHost) resolver.get(ClassKeys.keyOf(LauncherItemHost.class), null, null),
                (StateStore) resolver.get(ClassKeys.keyOf(StateStore.class), null, null),
                (ScreenFactory) resolver.get(ClassKeys.keyOf(ScreenFactory.class), null, null),
                (CustomIconScreenFactory) resolver.get(ClassKeys.keyOf(CustomIconScreenFactory.class), null, null),
                (ScreenDecorationsManager) resolver.get(ClassKeys.keyOf(ScreenDecorationsManager.class), null, null),
                (RowViewFactory) resolver.get(ClassKeys.keyOf(RowViewFactory.class), null, null)
        );
    }
}
