package app.di;

import android.view.View;

/** The plan sheet's help button: the screen showing the sheet opens its purchase help. */
public final class HelpClickListener implements View.OnClickListener {
    public final PurchasePlanSheet sheet;
    /** Which of the sheet's buttons this listener serves (3: help). */
    public final int button;

    public HelpClickListener(PurchasePlanSheet sheet, int button) {
        this.sheet = sheet;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.sheet.host.showHelp();
    }
}
