package app.di;

import android.app.Activity;
import android.view.View;

/** A plan button of the plan sheet: hands its plan to the store's purchase flow. */
public final class BuyClickListener implements View.OnClickListener {
    public final PurchasePlanSheet sheet;
    public final String productId;

    public BuyClickListener(PurchasePlanSheet sheet, String productId) {
        this.sheet = sheet;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        this.sheet.planState.buy((Activity) view.getContext(), this.productId);
    }
}
