package app.di;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * A store product as the plan sheet shows it, read from Play Billing's ProductDetails: a one-time
 * product has its price in {@link #pricing}; a subscription has its billing period, the recurring
 * price in {@link #recurring} and, when its offer starts free, the free period.
 */
public final class Sku {
    public final String productId;
    /** ISO-8601 billing period of a subscription (P1M, P1Y); null for a one-time product. */
    public final String period;
    /** ISO-8601 free period the subscription's offer starts with (P1W, P2W ...), or null. */
    public final String freeTrialPeriod;
    /** The offer the purchase flow buys (subscriptions only). */
    public final String offerToken;
    public final Pricing pricing;
    public final Period recurring;

    public Sku(String productId, String period, String freeTrialPeriod, String offerToken, Pricing pricing, Period recurring) {
        this.productId = productId;
        this.period = period;
        this.freeTrialPeriod = freeTrialPeriod;
        this.offerToken = offerToken;
        this.pricing = pricing;
        this.recurring = recurring;
    }

    /** The one-time price, or null for a subscription. */
    public Pricing pricing() {
        return pricing;
    }

    /**
     * The store's product as a plan: the offer that starts with a free phase is taken when there is
     * one, else the first; its last phase is the recurring price.
     */
    public static Sku of(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails once = details.getOneTimePurchaseOfferDetails();
        if (once != null) {
            return new Sku(details.getProductId(), null, null, null,
                    new Pricing(once.getPriceAmountMicros(), once.getFormattedPrice(), once.getPriceCurrencyCode()), null);
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        ProductDetails.SubscriptionOfferDetails offer = offers.get(0);
        String freeTrialPeriod = null;
        for (ProductDetails.SubscriptionOfferDetails o : offers) {
            List<ProductDetails.PricingPhase> phases = o.getPricingPhases().getPricingPhaseList();
            if (phases.size() > 1 && phases.get(0).getPriceAmountMicros() == 0L) {
                offer = o;
                freeTrialPeriod = phases.get(0).getBillingPeriod();
                break;
            }
        }
        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
        ProductDetails.PricingPhase last = phases.get(phases.size() - 1);
        return new Sku(details.getProductId(), last.getBillingPeriod(), freeTrialPeriod, offer.getOfferToken(), null,
                new Period(last.getPriceAmountMicros(), last.getFormattedPrice(), last.getPriceCurrencyCode()));
    }

    /** A one-time price: amount in micros of the currency, the store's formatted price and its currency code. */
    public static final class Pricing {
        public final long micros;
        public final String formattedPrice;
        public final String currencyCode;

        public Pricing(long micros, String formattedPrice, String currencyCode) {
            this.micros = micros;
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }
    }

    /** The price a subscription renews at each period: amount in micros, formatted price, currency code. */
    public static final class Period {
        public final long amountMicros;
        public final String formattedPrice;
        public final String currencyCode;

        public Period(long amountMicros, String formattedPrice, String currencyCode) {
            this.amountMicros = amountMicros;
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }
    }
}
