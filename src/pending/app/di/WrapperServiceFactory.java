package app.di;

/**
 * Builds a ServiceWrapper around the ServiceTypes.Service resolved from the scope; a new wrapper
 * is created on every call.
 */
public final class WrapperServiceFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final WrapperServiceFactory INSTANCE = new WrapperServiceFactory();

    public WrapperServiceFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object definition, Object parametersHolder) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;
        scope = (LsgxhOLdIgRjg) definition;
        params = (Xa36az9mrPH9XHaFjHN) parametersHolder;

        // The cast is unchecked until the constructor call, so a wrong binding fails with
        // ClassCastException there.
        Object dep = scope.pnLn5UpPPtF(
                ClassRefs.keyOf(ServiceTypes.Service.class), null, null);

        return new ServiceWrapper((ServiceTypes.Service) dep);
    }
}
