/*
 * Click handler for the positive button of an enable/disable sheet. The argument is cast to View
 * but otherwise unused. With enabled false the click turns the feature on, so callback receives
 * true; otherwise the feature is kept on and onAction runs. A null handler for the chosen branch
 * is skipped, and the call always returns Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class ToggleEnableAction extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;
    public final boolean enabled;
    public final Function0<Unit> onAction;

    public ToggleEnableAction(boolean enabled, Function1<? super Boolean, Unit> callback, Function0<Unit> onAction) {
        super(1);
        this.enabled = enabled;
        this.callback = (Function1<Boolean, Unit>) callback;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object clickedView) {
        View view = (View) clickedView;
        // enabled is fixed when the button is added, so clicking does not flip the branch taken on
        // later clicks.
        if (!this.enabled) {
            Function1<Boolean, Unit> callback = this.callback;
            if (callback != null) {
                callback.invoke(Boolean.TRUE);
            }
        } else {
            Function0<Unit> onAction = this.onAction;
            if (onAction != null) {
                onAction.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
