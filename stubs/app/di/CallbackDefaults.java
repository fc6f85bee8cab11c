// Stand-in for kotlinx.serialization's compiled empty builder action (the default `{}` of
// buildSerialDescriptor), which the library keeps in a synthetic class; used by the copied LauncherUtils.
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallbackDefaults extends Lambda implements Function1 {
    public static final CallbackDefaults INSTANCE = new CallbackDefaults();

    public CallbackDefaults() {
        super(1);
    }

    @Override
    public Object invoke(Object builder) {
        return Unit.INSTANCE;
    }
}
