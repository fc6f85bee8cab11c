/*
 * Resolves KeyboardFocusState from the held Koin scope each time it is invoked, with no qualifier
 * and no parameters, so the lookup waits until the function is called.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/** The screens' deferred lookup of the shared keyboard-focus state (the Payload's lazy). */
public final class KeyboardFocusProvider extends Lambda<KeyboardFocusState> implements Function0<KeyboardFocusState> {
    public final Scope scope;

    public KeyboardFocusProvider(Scope scope) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.scope = scope;
    }

    @Override
    public KeyboardFocusState invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null);
    }
}
