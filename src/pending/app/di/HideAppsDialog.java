package app.di;

import dralalio.launcher.R;

/**
 * Fills the hide-apps dialog: title, explanation, a cancel handler and a confirm action, all
 * sharing the same callback.
 */
public final class HideAppsDialog extends Lambda implements Callback {

    public final ServiceIota callback;

    public HideAppsDialog(ServiceIota callback) {
        this.callback = callback;
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ViewDsl view = (ViewDsl) obj;
        view.setErrorRes(R.string.hide_apps_optimize_app_list);
        ViewDsl.Defaults.addMessage$default(view, R.string.hide_apps_explanation, false, 2, null);
        ViewDsl.Defaults.addTitle$default(view, R.string.hide_apps_title, 0, false, false, null, 30, null);
        view.setClickHandler(R.string.button_cancel, new CancelHideAction(this.callback, null));
        view.setOnItemAction(new HideAppsConfirmAction(this.callback));
        return Unit.INSTANCE;
    }
}
