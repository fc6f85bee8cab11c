package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

/**
 * The analytics dialog of the advanced settings, opened through the settings session's dialog
 * manager: it tells what the app's analytics (Analytics) does with the events, which are written
 * to the device log only.
 */
public final class AnalyticsDialog extends Lambda implements Function1 {
    public final Session creator;

    public AnalyticsDialog(Session creator) {
        super(1);
        this.creator = creator;
    }

    @Override
    public Object invoke(Object p1) {
        ViewDsl dialog = (ViewDsl) p1;
        dialog.setTitle(R.string.analytics);
        dialog.setMessage(R.string.analytics_dialog_message, false);
        // Mask 30: the button has no secondary text, clears nothing and only closes the dialog.
        ViewDsl.Defaults.setPositiveButton$default(dialog, R.string.button_okay, 0, false, false, null, 30, null);
        return Unit.INSTANCE;
    }
}
