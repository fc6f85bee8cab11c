package app.di;

/** One value per plan slot of the purchase sheet: monthly, yearly and lifetime. */
public final class SkuSet<T> {
    public final T monthly;
    public final T yearly;
    public final T lifetime;

    public SkuSet(T monthly, T yearly, T lifetime) {
        this.monthly = monthly;
        this.yearly = yearly;
        this.lifetime = lifetime;
    }
}
