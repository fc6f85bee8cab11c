/*
 * Builds the purchase-plan bottom sheet: for each plan slot it works out the text for the
 * subscribe button and the notice below it, then hands the results to a subclass to show. bind()
 * reads remote-config flags to show or hide the info text, the help button, the all-plans button
 * and the divider. It then picks the trial notice and resolves the monthly, yearly and lifetime
 * SKUs from planState, plus optional trial SKUs. It passes each SKU through formatPrice and gives
 * the three results to bindPrices. formatPrice chooses which SKU to display, an optional
 * free-trial label, a plain or reduced price, a monthly-to-yearly discount and an asterisk, and
 * joins them into two lines. Subclasses supply hidesAsterisk and bindPrices, and may override
 * isFreeTrialSuspended.
 */
package app.di;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import kotlin.NoWhenBranchMatchedException;

public abstract class PurchasePlanSheet extends BottomSheet {
    public static final PurchasePlanSheet.Companion Companion = new PurchasePlanSheet.Companion(null);
    /**
     * Asked for the current trial state twice: once in bind to pick the notice, and once in
     * formatPrice to decide whether the yearly slot gets a free-trial label.
     */
    public final PurchaseCache purchaseRepository;
    public final TextView mainTextView;
    public final TextView buttonTertiary;
    public final TextView helpButton;
    public final TextView allPlansButton;
    public final TextView dividerButton;
    /**
     * Fixed once in the constructor and never changed afterwards; canShowAllPlans returns it
     * unless a subclass overrides that method.
     */
    public final boolean showAllPlans;

    /**
     * Returning true drops the asterisk both from the notice and from every price line built by
     * formatPrice.
     */
    public abstract boolean hidesAsterisk();
    /**
     * Receives the formatted texts in the order lifetime, monthly, then whichever SKU bind chose
     * for the yearly slot.
     */
    public abstract void bindPrices(CharSequence lifetime, CharSequence monthly, CharSequence yearly);

    public PurchasePlanSheet(SheetHost host, Payload payload) {
        super(
                host,
                payload.purchaseRemoteConfig,
                R.layout.purchase_sheet_purchase_plan);
        this.purchaseRepository = payload.purchaseRepository;
        // These lookups read rootView, so they can only run after the super call; the cast fails
        // at runtime if a view with one of these ids is not a TextView.
        buttonTertiary = (TextView) rootView.findViewById(R.id.button_tertiary);
        helpButton = (TextView) rootView.findViewById(R.id.button_small_help);
        allPlansButton = (TextView) rootView.findViewById(R.id.button_small_all_plans);
        dividerButton = (TextView) rootView.findViewById(R.id.divider_button_small);
        mainTextView = textView;
        // Determine, will we show all plans button now
        boolean t = payload.purchaseRemoteConfig.isFreeTrialAvailable();
        // True when either trial flag is set; for example, a trial that is not available but was
        // already used still shows the all-plans button.
        this.showAllPlans = t || payload.purchaseRemoteConfig.isFreeTrialParticipated();
    }

    public static final class Payload {
        public final PurchaseCache purchaseRepository;
        public final SheetParams purchaseRemoteConfig;

        public Payload(PurchaseCache purchaseRepository, SheetParams purchaseRemoteConfig) {
            this.purchaseRepository = purchaseRepository;
            this.purchaseRemoteConfig = purchaseRemoteConfig;
        }

        /**
         * Two payloads are equal when both fields compare equal, which matches the two fields that
         * hashCode combines.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Payload)) return false;
            Payload that = (Payload) other;
            if (!BooleanUtils.areEqual(this.purchaseRepository, that.purchaseRepository)) return false;
            if (!BooleanUtils.areEqual(this.purchaseRemoteConfig, that.purchaseRemoteConfig)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 * first + second; hashCode is called on both fields
            // directly, so neither may be null here.
            int result = purchaseRepository.hashCode();
            result = 31 * result + purchaseRemoteConfig.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Payload("
                    + "purchaseRepository=" + purchaseRepository + ", "
                    + "purchaseRemoteConfig=" + purchaseRemoteConfig
                    + ")";
        }
    }

    public static final class Companion {
        public Companion(ContextProvider marker) {}
    }

    /**
     * bind reads this only for the yearly slot, and only when no yearly trial SKU exists.
     */
    public boolean isFreeTrialSuspended() {
        // Override me
        return false;
    }

    public boolean canShowAllPlans() {
        return showAllPlans;
    }

    @Override
    public TextView getMainTextView() {
        return mainTextView;
    }

    @Override
    public final void bind() {
        // Show a special notice, if free trial is suspended in India
        Boolean T = RemoteConfig.get("show_free_trials_suspended_in_india");
        // A missing flag counts as false, so the info notice stays hidden unless the flag is
        // explicitly true.
        if ((T != null ? T.booleanValue() : false)) {
            TextView textView = (TextView) rootView.findViewById(R.id.info_text_view);
            textView.setVisibility(View.VISIBLE);
            // Set the text
            textView.setText(DelayUtils.buildText(textView.getContext(),
                    R.string.concatenation_dot, R.string.free_trial_suspended_in_india,
                    R.string.button_tap_to_learn_more, null, null, 24));
            // Hook the click
            textView.setOnClickListener(new TrialInfoClickListener(textView, 1));
        }

        // Determine, can we show the help button
        Boolean T2 = RemoteConfig.get("purchase_screen_show_help_in_sheet");
        // A missing flag counts as true: the help button is hidden only when the flag is
        // explicitly false.
        boolean showHelp = !(T2 != null ? T2.booleanValue() : true) ? false : true;

        // Show the help button
        helpButton.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        if (showHelp) {
            helpButton.setOnClickListener(new HelpClickListener(this, 3));
        }
        // Show the see all plans button
        boolean e = canShowAllPlans();
        // The button text switches between purchase_view_plans and button_go_back depending on
        // planState.allPlansEnabled.
        allPlansButton.setVisibility(e ? View.VISIBLE : View.GONE);
        if (e) {
            // Choose the text, which applies
            allPlansButton.setText(
                    (!planState.allPlansEnabled)
                            ? R.string.purchase_view_plans
                            : R.string.button_go_back);
            allPlansButton.setOnClickListener(new AllPlansClickListener(this, 1));
        }

        // Show the divider, if two buttons shown simultaneously
        dividerButton.setVisibility(!showHelp || !canShowAllPlans() ? View.GONE : View.VISIBLE);

        // We show the proper notice
        // depending on current trial state
        boolean z = this.purchaseRepository.getTrialState().eligible;

        final String noticeSubPart = DelayUtils.buildText(
                this.context,
                R.string.concatenation_dot, R.string.sub_button_renewal_automatic,
                R.string.sub_button_cancel, null, null, 24);

        // Build up the whole notice
        final @StringRes int noticeRes = z
                ? R.string.purchase_free_trial_notice
                : R.string.purchase_free_trial_participated_notice;
        // Joins the chosen trial notice and the renewal/cancel sub-text built just above into a
        // single notice string.
        String noticePart = DelayUtils.buildText(
                this.context, R.string.concatenation_newline, 0,
                noticeRes, noticeSubPart, null, 18);
        // Asterisk the notice, if needed
        final CharSequence notice = (!this.hidesAsterisk())
                ? this.context.getString(R.string.asterisk_at_the_beginning, noticePart)
                : noticePart;

        // Show the notice
        TextView textView = this.noticeView;
        textView.setVisibility(View.VISIBLE);
        textView.setText(notice);

        // Parse
        final Sku monthlySku = this.planState.skus.get(this.planState.skuIds.monthly);
        final Sku yearlySku = this.planState.skus.get(this.planState.skuIds.yearly);
        final Sku lifetimeSku = this.planState.skus.get(this.planState.skuIds.lifetime);

        // Retrieve free trial SKU for each slot
        final SkuSet<Sku> trialSkus =
                (this.planState.trialSkus != null)
                        ? new SkuSet<>(
                        this.planState.skus.get(this.planState.trialSkus.monthly),
                        this.planState.skus.get(this.planState.trialSkus.yearly),
                        this.planState.skus.get(this.planState.trialSkus.lifetime))
                        : null;

        // Lifetime and monthly are formatted with yearly set to false, so only the third slot can
        // carry a free-trial label.
        CharSequence b = this.formatPrice(lifetimeSku, (trialSkus != null) ? trialSkus.lifetime : null, false);
        CharSequence c = this.formatPrice(monthlySku, (trialSkus != null) ? trialSkus.monthly : null, false);
        // Depending on free trial suspension,
        // we either show monthly or yearly SKU
        CharSequence d;
        // Shows the yearly SKU, or the yearly trial SKU when one exists, unless there is no yearly
        // trial SKU and the trial is suspended. In that case it shows yearly with monthly kept for
        // comparison, which can produce a monthly-to-yearly discount. Passing yearlySku twice
        // makes formatPrice treat the two as the same SKU, so no comparison happens.
        if (((trialSkus != null) ? trialSkus.yearly : null) != null || this.isFreeTrialSuspended() != true) {
            d = this.formatPrice(yearlySku,
                    (trialSkus != null && trialSkus.yearly != null) ? trialSkus.yearly : yearlySku, true);
        } else {
            d = this.formatPrice(monthlySku, yearlySku, true);
        }

        // Call the subclass, which binds the price
        this.bindPrices(b, c, d);
    }

    // Build a string, which represents a price with a period
    public final CharSequence formatPrice(Sku sku, Sku freeTrialSku, boolean yearly) {
        // The second SKU, if present, is the one shown;
        // the first one is kept for comparison only if it differs
        final Sku regularSku = freeTrialSku != null ? freeTrialSku : sku;
        // Keeps the first SKU for comparison only when a second one was given and differs from it.
        // For example, formatPrice(monthly, yearly, true) displays yearly and compares against
        // monthly, while formatPrice(yearly, yearly, true) has nothing to compare against.
        final Sku freeTrialSkuOrNull = freeTrialSku != null && !BooleanUtils.areEqual(sku, regularSku) ? sku : null;

        // Nothing to show a price for
        if (regularSku == null) {
            return this.strings.getString(R.string.upgrade_to_pro);
        }

        // Determine free trial text for the sku
        CharSequence freeTrialText = null;
        // The free-trial label applies only to the yearly slot and only while the user is eligible
        // for a trial; an unrecognised period string gives no label.
        if (yearly && this.purchaseRepository.getTrialState().eligible) {
            String period = ContextProvider.periodString(regularSku);
            @Nullable
            final Integer textRes;

            if (period != null) {
                switch (period) {
                    case "P1W":
                        textRes = R.string.sub_button_free_week;
                        break;
                    case "P2W":
                        // The two-weeks text says it replaces one free week only when the
                        // comparison SKU's period string is P1W.
                        textRes = (BooleanUtils.areEqual(freeTrialSkuOrNull != null ? ContextProvider.periodString(freeTrialSkuOrNull) : null, "P1W"))
                                ? R.string.sub_button_two_free_weeks_instead_of_one
                                : R.string.sub_button_two_free_weeks;
                        break;
                    case "P4W2D":
                        textRes = R.string.sub_button_free_month;
                        break;
                    case "P8W5D":
                        textRes = R.string.sub_button_free_two_months;
                        break;
                    default:
                        textRes = null;
                }
            } else {
                textRes = null;
            }

            // Set free trial text
            freeTrialText = (textRes != null) ? this.strings.getText(textRes) : null;
        }


        // Determine what to display based on purchase period
        @Nullable
        final BillingPeriod billingPeriod = PeriodParser.periodOf(regularSku.period);
        final BillingPeriod billingPeriod2 = BillingPeriod.LIFETIME;

        // "Press to subscribe" text
        final @StringRes int subButtonRes;
        if (billingPeriod != null) {
            switch (billingPeriod) {
                case MONTHLY:
                    subButtonRes = R.string.sub_button_period_month;
                    break;
                case YEARLY:
                    subButtonRes = R.string.sub_button_period;
                    break;
                case LIFETIME:
                    subButtonRes = R.string.iap_button_period;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            throw new SwitchCaseException("null");
        }

        // Get the button text based on period
        String subButton = this.strings.getString(subButtonRes);

        final CharSequence proLifetimeButton = this.strings.getString(R.string.iap_button);

        // Base button text
        final CharSequence buttonText =
                // Determine main text for a specific plan
                (freeTrialText != null)
                        ? freeTrialText
                        : (billingPeriod == billingPeriod2)
                        ? proLifetimeButton
                        : this.strings.getString(R.string.sub_button_v2);

        // Extract the price from the sku
        String price;

        // Check whether price can be recomputed
        boolean needRecompute;
        // Prices are compared only when a comparison SKU exists and both SKUs report the same
        // currency code.
        if (freeTrialSkuOrNull != null) {
            String c1 = ContextProvider.currencyCode(freeTrialSkuOrNull);
            String c2 = ContextProvider.currencyCode(regularSku);
            needRecompute = BooleanUtils.areEqual(c1, c2);
        } else {
            needRecompute = false;
        }
        // In case recompute possible
        if (needRecompute) {
            // Extract price of a periods
            Sku.Pricing freeTrialPricing = freeTrialSkuOrNull.pricing();
            // Uses the pricing micros when present, and otherwise falls back to the amount of the
            // SKU's period.
            long freeTrialPriceMicros = freeTrialPricing != null ? freeTrialPricing.micros : ContextProvider.amount(ContextProvider.period(freeTrialSkuOrNull));
            Sku.Pricing regularPricing = regularSku.pricing();
            long regularPriceMicros = regularPricing != null ? regularPricing.micros : ContextProvider.amount(ContextProvider.period(regularSku));

            // Check the price is discount
            boolean showFreeTrial = freeTrialPriceMicros > regularPriceMicros;
            // When the comparison SKU costs more, both formatted prices are shown with the
            // reduced-price format. For example, 12,000,000 micros against 10,000,000 uses
            // concatenation_reduced_price_with_period; otherwise only the displayed price is
            // shown.
            price = (showFreeTrial)
                    ? this.strings.getString(R.string.concatenation_reduced_price_with_period,
                    ContextProvider.formattedPrice(freeTrialSkuOrNull), ContextProvider.formattedPrice(regularSku), subButton)
                    : this.strings.getString(R.string.concatenation_price_with_period,
                    ContextProvider.formattedPrice(regularSku), subButton);
        } else {
            price = this.strings.getString(R.string.concatenation_price_with_period,
                    ContextProvider.formattedPrice(regularSku), subButton);
        }

        // Determine whether a monthly to yearly discount is to be shown
        boolean showDiscount;
        // Like the recompute check above, a discount is worked out only when both SKUs share a
        // currency code.
        if (freeTrialSkuOrNull != null) {
            String c1 = ContextProvider.currencyCode(freeTrialSkuOrNull);
            String c2 = ContextProvider.currencyCode(regularSku);
            showDiscount = BooleanUtils.areEqual(c1, c2);
        } else {
            showDiscount = false;
        }
        @NonNull
        CharSequence button = buttonText;
        if (showDiscount) {
            // Define discount
            int discountPercent;
            BillingPeriod originalPeriod = PeriodParser.periodOf(freeTrialSkuOrNull.period);
            // A discount is worked out only when a monthly SKU is compared against a yearly one
            // being displayed; every other pairing gives zero.
            if (originalPeriod == BillingPeriod.MONTHLY && PeriodParser.periodOf(regularSku.period) == BillingPeriod.YEARLY) {
                // Retrieve discount in percent
                Sku.Period monthlyPeriodNext = ContextProvider.period(freeTrialSkuOrNull);
                Sku.Period yearlyPeriodNext = monthlyPeriodNext != null
                        ? ContextProvider.period(regularSku)
                        : null;

                if (monthlyPeriodNext != null && yearlyPeriodNext != null) {
                    // Compares twelve monthly payments with the yearly amount. For example, a
                    // monthly amount of 5,000,000 gives 60,000,000; against a yearly amount of
                    // 42,000,000 that is floor(100 × 0.3) = 30%. If yearly costs more, the result
                    // is 0; if both are zero, 0/0 is NaN and casts to 0.
                    long monthlyPrice = 12 * ContextProvider.amount(monthlyPeriodNext);
                    long yearlyPrice = ContextProvider.amount(yearlyPeriodNext);
                    discountPercent = (monthlyPrice >= yearlyPrice)
                            ? (int) Math.floor(100 * (1 - (double) yearlyPrice / (double) monthlyPrice))
                            : 0;
                } else {
                    discountPercent = 0;
                }
            } else {
                discountPercent = 0;
            }

            // Show the discount instead of the main text,
            // unless lifetime plan or free trial; then append it to the price
            if (discountPercent > 0) {
                final CharSequence buttonDiscount = this.context.getString(R.string.purchase_discount_message, discountPercent + "%");
                if (billingPeriod != billingPeriod2 && freeTrialText == null) {
                    button = buttonDiscount;
                } else {
                    price = this.strings.getString(R.string.concatenation_dot, price, buttonDiscount);
                }
            }
        }

        // Show price as free trial text
        String text =
                (freeTrialText != null)
                        ? this.strings.getString(R.string.sub_button_price_free_trial, price)
                        : price;


        // Doesn't show asterisk for lifetime plan
        boolean doesNotNeedAst = this.hidesAsterisk() || billingPeriod == billingPeriod2;
        // Add asterisk
        if (doesNotNeedAst != true) {
            text = this.strings.getString(R.string.asterisk_at_the_end, text);
        }

        // Construct the string, which represents main button text
        // of a product
        final CharSequence regularPrice = new SpannableStringBuilder()
                .append(button)
                .append('\n')
                .append(
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                                : Html.fromHtml(text),
                        new RelativeSizeSpan(0.85714287f), 0);

        return regularPrice;
    }
}
