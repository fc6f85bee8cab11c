package app.di;

/** How long a plan runs before it renews; a one-time purchase is LIFETIME. */
public enum BillingPeriod {
    MONTHLY,
    YEARLY,
    LIFETIME
}
