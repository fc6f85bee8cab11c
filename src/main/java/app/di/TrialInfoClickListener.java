package app.di;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * The plan sheet's trial-suspension notice: a tap ("tap to learn more") replaces the short notice
 * with the full explanation.
 */
public final class TrialInfoClickListener implements View.OnClickListener {
    public final TextView textView;
    /** Which of the sheet's views this listener serves (1: the info notice). */
    public final int button;

    public TrialInfoClickListener(TextView textView, int button) {
        this.textView = textView;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.textView.setText(R.string.free_trial_suspended_in_india_info);
        this.textView.setOnClickListener(null);
    }
}
