/*
 * Fills in the dialog content, through ViewDsl, for a failed connection; HttpApiClient.showError
 * opens the dialog with it. The title is the given descriptor or a generic error string, and the
 * icon is the no-connection one in both branches. The message and buttons depend on
 * HttpApiClient.isOnline when the dialog is built: offline shows a no-network message with a
 * RetryAction button and a cancel button, online shows a no-server message with only an okay
 * button.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

public final class ConnectionErrorHandler extends Lambda implements Function1 {
    /**
     * May be null, in which case the title falls back to R.string.error_unknown.
     */
    public final CharSequence descriptor;
    public final HttpApiClient client;

    public ConnectionErrorHandler(CharSequence descriptor, HttpApiClient client) {
        super(1);
        this.descriptor = descriptor;
        this.client = client;
    }

    @Override
    public Object invoke(Object o) {
        ViewDsl view = (ViewDsl) o;
        CharSequence message = this.descriptor;
        if (message != null) {
            view.setTitle(message);
        } else {
            view.setTitle(R.string.error_unknown);
        }
        ViewDsl.DefaultImpls.setIconRes$default(view, R.drawable.ic_no_internet_connection, false, 2, null);
        // Checked at build time, so the dialog reflects connectivity when it opens, not when the
        // request failed.
        if (!this.client.isOnline()) {
            ViewDsl.Defaults.setMessage$default(view, R.string.error_no_network, false, 2, null);
            ViewDsl.Defaults.setPositiveButton$default(view, R.string.error_no_network_button, 0, false, false, new RetryAction(this.client, null), 14, null);
            ViewDsl.DefaultImpls.setCancelButton$default(view, null, 1, null);
        } else {
            ViewDsl.Defaults.setMessage$default(view, R.string.error_no_server_connection, false, 2, null);
            ViewDsl.Defaults.setPositiveButton$default(view, R.string.button_okay, 0, false, false, null, 30, null);
        }
        return Unit.INSTANCE;
    }
}
