package app.di;

/** Reads a plan's BillingPeriod from the ISO-8601 billing period the store gives a product. */
public final class PeriodParser {
    private PeriodParser() {
    }

    /** P1M is monthly, P1Y (or P12M) yearly; a product without a period is a one-time (lifetime) one; any other period null. */
    public static BillingPeriod periodOf(String period) {
        if (period == null || period.isEmpty()) {
            return BillingPeriod.LIFETIME;
        }
        switch (period) {
            case "P1M":
                return BillingPeriod.MONTHLY;
            case "P1Y":
            case "P12M":
                return BillingPeriod.YEARLY;
            default:
                return null;
        }
    }
}
