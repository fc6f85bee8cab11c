package app.di;

import android.view.View;

/** The no-network sheet's retry button: its host shows the plans again (offline, this sheet again). */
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
        this.sheet.host.reload();
    }
}
