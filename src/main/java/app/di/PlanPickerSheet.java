package app.di;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * The plan picker: the yearly plan (its trial product when the store offers one) on the main
 * button; the monthly and lifetime plans on the other two while all plans are shown, or always when
 * the sheet has no "view plans" switch. Each button hands its plan to the store's purchase flow; a
 * failed product load shows a message and a retry button. It shows the offer countdown.
 */
public final class PlanPickerSheet extends PurchasePlanSheet implements CountdownHost.Holder {
    public final TextView secondaryButton;
    public final TextView timerText;

    public PlanPickerSheet(SheetHost host, Payload payload) {
        super(host, payload);
        this.secondaryButton = (TextView) rootView.findViewById(R.id.button_secondary);
        this.timerText = (TextView) rootView.findViewById(R.id.timer_text);
    }

    /** The offer countdown's label (shown while the plan state has an offer end). */
    @Override
    public TextView getTimerText() {
        return this.timerText;
    }

    @Override
    public boolean hidesAsterisk() {
        return false;
    }

    @Override
    public void bindPrices(CharSequence lifetime, CharSequence monthly, CharSequence yearly) {
        messageView().setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        PurchasePlanState state = this.planState;
        String yearlyId = (state.trialSkus != null && state.skus.containsKey(state.trialSkus.yearly))
                ? state.trialSkus.yearly
                : state.skuIds.yearly;
        bindPlan(getMainTextView(), yearly, yearlyId, true);
        boolean all = !canShowAllPlans() || state.allPlansEnabled;
        bindPlan(secondaryButton, monthly, state.skuIds.monthly, all);
        bindPlan(buttonTertiary, lifetime, state.skuIds.lifetime, all);
    }

    public void bindPlan(TextView button, CharSequence text, String productId, boolean shown) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setText(text);
        button.setOnClickListener(new BuyClickListener(this, productId));
    }

    @Override
    public void showError() {
        TextView message = messageView();
        message.setVisibility(View.VISIBLE);
        message.setText(R.string.error_purchase_plans_not_loaded);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(R.string.button_retry);
        retryButton.setOnClickListener(new PlansRetryClickListener(this));
    }
}
