/*
 * Fills a dialog builder with a title, a message formatted with the owner's appInfo.host, and a
 * positive button, then returns Unit as a Kotlin builder lambda does.
 */
package app.di;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IconEditHintAction extends Lambda implements Function1 {
    public final AppInfoHolder owner;

    public IconEditHintAction(AppInfoHolder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object builder) {
        ViewDsl viewDsl = (ViewDsl) builder;
        viewDsl.setTitle(R.string.app_options_edit_icon_or_name);
        String string = viewDsl.getContext().getString(R.string.app_options_edit_icon_or_name_explanation_v2, this.owner.appInfo.host);
        ViewDsl.Defaults.setMessage$default(viewDsl, string, false, 2, null);
        // Mask 30 marks the four arguments after the string resource as defaulted, so the values
        // passed for them here are ignored.
        ViewDsl.Defaults.setPositiveButton$default(viewDsl, R.string.button_show_me_how, 0, false, false, null, 30, null);
        return Unit.INSTANCE;
    }
}
