/*
 * A two-argument callback that ignores its first argument and stores the second, a Boolean, as the
 * batch silent-notifications preference in the session's preferences.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SilentNotificationsSetter extends Lambda implements Function2 {
    public final Session store;

    public SilentNotificationsSetter(Session store) {
        super(2);
        this.store = store;
    }

    @Override
    public Object invoke(Object view, Object checked) {
        // The unboxing cast fails on null or on a non-Boolean value.
        boolean silent = (Boolean) checked;
        PreferenceWriter.putBoolean(this.store.preferences, "dralalio.launcher.key.BATCH_SILENT_NOTIFICATIONS", silent);
        return Unit.INSTANCE;
    }
}
