package app.di;

import android.view.View;

/** The plan sheet's "view plans" / "go back" button: switches between the offer alone and all plans. */
public final class AllPlansClickListener implements View.OnClickListener {
    public final PurchasePlanSheet sheet;
    /** Which of the sheet's buttons this listener serves (1: all plans). */
    public final int button;

    public AllPlansClickListener(PurchasePlanSheet sheet, int button) {
        this.sheet = sheet;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        PurchasePlanState planState = this.sheet.planState;
        planState.allPlansEnabled = !planState.allPlansEnabled;
        this.sheet.bind();
    }
}
