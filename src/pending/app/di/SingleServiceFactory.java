package app.di;

/**
 * Wraps the resolved Dependency in a new DependencyHolder on each call. The parameters argument is
 * cast but not used.
 */
public final class SingleServiceFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final SingleServiceFactory INSTANCE = new SingleServiceFactory();

    public SingleServiceFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object p1, Object p2) {
        LsgxhOLdIgRjg koinScope;
        Xa36az9mrPH9XHaFjHN params;
        Dependency singleService;

        koinScope = (LsgxhOLdIgRjg) p1;
        params = (Xa36az9mrPH9XHaFjHN) p2;

        // The cast is checked here, so a mismatched binding fails before the holder is built.
        singleService = (Dependency) koinScope.pnLn5UpPPtF(ClassRefs.keyOf(Dependency.class), null, null);
        return new DependencyHolder(singleService);
    }
}
