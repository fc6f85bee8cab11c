/*
 * Fills a dialog builder that explains hiding apps: a title, a message, a positive button labelled
 * with the hide title, and cancel and item actions that both get the stored HiddenAppsEditor.
 */
package app.di;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideAppsDialog extends Lambda implements Function1 {

    public final HiddenAppsEditor callback;

    public HideAppsDialog(HiddenAppsEditor callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object builder) {
        ViewDsl view = (ViewDsl) builder;
        view.setTitle(R.string.hide_apps_optimize_app_list);
        ViewDsl.Defaults.setMessage$default(view, R.string.hide_apps_explanation, false, 2, null);
        ViewDsl.Defaults.setPositiveButton$default(view, R.string.hide_apps_title, 0, false, false, null, 30, null);
        // Cancel goes through its own action with a null second argument, apart from the confirm
        // action.
        view.setClickHandler(R.string.button_cancel, new CancelHideAction(this.callback, null));
        view.setOnItemAction(new HideAppsConfirmAction(this.callback));
        return Unit.INSTANCE;
    }
}
