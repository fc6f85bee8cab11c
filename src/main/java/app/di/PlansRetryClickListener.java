package app.di;

import android.view.View;

/** The plan sheet's retry button after a failed product load: loads the plans again. */
public final class PlansRetryClickListener implements View.OnClickListener {
    public final BottomSheet sheet;

    public PlansRetryClickListener(BottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        this.sheet.planState.load(this.sheet);
    }
}
