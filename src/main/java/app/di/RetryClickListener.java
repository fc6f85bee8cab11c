package app.di;

import android.view.View;

/**
 * The no-network sheet's retry button: opens the system's internet settings through the sheet's
 * network listener, so the user can connect and go on.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final NetworkErrorSheet sheet;
    /** Which of the sheet's buttons this listener serves (4: retry). */
    public final int button;

    public RetryClickListener(NetworkErrorSheet sheet, int button) {
        this.sheet = sheet;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.sheet.listener.openNetworkSettings();
    }
}
