/*
 * Koin definition that builds a SettingsHolder from the SettingsComponent.Payload found in the
 * scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SettingsHolderDefinition extends Lambda implements Function2 {
    public static final SettingsHolderDefinition INSTANCE = new SettingsHolderDefinition();

    public SettingsHolderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // The nested Payload class is the lookup key, so the scope must hold a definition for
        // SettingsComponent.Payload itself, not SettingsComponent.
        return new SettingsHolder((SettingsComponent.Payload) scope.get(ClassRefs.of(SettingsComponent.Payload.class),
                null, null));
    }
}
