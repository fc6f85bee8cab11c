package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Close callback of the hide-apps dialog: a positive answer opens the hidden-apps editor; a
 * cancel or a dismissal leaves the list as it is.
 */
public final class HideAppsConfirmAction extends Lambda implements Function2 {

    public final HiddenAppsEditor callback;

    public HideAppsConfirmAction(HiddenAppsEditor callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object scope, Object reason) {
        if (reason == DialogInterface.POSITIVE) {
            this.callback.openEditor();
        }
        return Unit.INSTANCE;
    }
}
