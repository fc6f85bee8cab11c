package app.di;

/**
 * Builds a RepositoryWrapper around the Repository resolved from the scope; each call creates a
 * new wrapper instance.
 */
public final class BoundProviderFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final BoundProviderFactory INSTANCE = new BoundProviderFactory();

    public BoundProviderFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object definition, Object parametersHolder) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;
        scope = (LsgxhOLdIgRjg) definition;
        params = (Xa36az9mrPH9XHaFjHN) parametersHolder;

        // Both trailing arguments are passed as null for every lookup in these factories.
        Object dep = scope.pnLn5UpPPtF(
                ClassRefs.keyOf(Repository.class), null, null);

        return new RepositoryWrapper((Repository) dep);
    }
}
