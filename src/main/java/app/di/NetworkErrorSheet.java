package app.di;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

public final class NetworkErrorSheet extends BottomSheet {
    public final NetworkApi network;

    public NetworkErrorSheet(SheetHost sheetHost, SheetParams sheetParams, NetworkApi networkApi) {
        super(sheetHost, sheetParams, R.layout.purchase_sheet_status);
        this.network = networkApi;
    }

    /**
     * Makes the animation and the no-network message visible. The retry button
     * appears only when the build flag is on, and each call replaces its click listener.
     */
    @Override
    public void showError() {
        this.animation.getValue().setVisibility(View.VISIBLE);
        TextView messageView = messageView();
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(this.context.getText(R.string.error_no_network));
        if (BuildFlags.showRetryButton) {
            TextView textView = this.retryButton;
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.context.getText(R.string.error_no_network_button));
            this.retryButton.setOnClickListener(new RetryClickListener(this, 4));
        }
    }
}
