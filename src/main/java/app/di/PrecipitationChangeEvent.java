/*
 * Value object for a precipitation interval that derives a three-way significance flag from the
 * peak amount and compares events by start, end and amount.
 */
package app.di;

/** Holds information of precipitation start/stop time. */
public final class PrecipitationChangeEvent {
    public final long startMillis;
    public final long endMillis;

    public final float maxPrecipitationAmount;

    public final Boolean significant;

    public PrecipitationChangeEvent(long start, long end, float maxPrecipitationAmount) {
        this.startMillis = start;
        this.endMillis = end;
        this.maxPrecipitationAmount = maxPrecipitationAmount;
        // Below 0.1 gives FALSE, above 0.25 gives TRUE, and 0.1 to 0.25 inclusive gives null; for
        // example 0.2 yields null and 0.3 yields TRUE, and a NaN amount fails both tests and also
        // yields null.
        this.significant = (maxPrecipitationAmount < 0.1f) ?
                          Boolean.FALSE : (maxPrecipitationAmount > 0.25f) ? Boolean.TRUE : null;
    }

    @Override
    public boolean equals(Object other) {
        if (this==other) return true;
        // significant is not compared, but it is derived from the amount, so events whose amounts
        // match also match on it.
        if (!(other instanceof PrecipitationChangeEvent)) return false;
        PrecipitationChangeEvent that=(PrecipitationChangeEvent)other;
        if (this.startMillis!=that.startMillis) return false;
        if (this.endMillis!=that.endMillis) return false;
        if (!EqualityUtils.equalFloats(this.maxPrecipitationAmount, that.maxPrecipitationAmount))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int r=0;
        // Each 64-bit long is folded into an int by XORing its high and low halves, the same
        // formula as Long.hashCode.
        r = r*31 + (int)(this.startMillis ^ (this.startMillis >>> 32));
        r = r*31 + (int)(this.endMillis ^ (this.endMillis >>> 32));
        r = r*31 + Float.floatToIntBits(this.maxPrecipitationAmount);
        return r;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("PrecipitationChangeEvent(startMillis=").append(this.startMillis)
                       .append(", endMillis=").append(this.endMillis)
                       .append(", maxPrecipitationAmount=").append(this.maxPrecipitationAmount).append(')').toString();
    }

}
