package app.di;

/**
 * Builds a ShapeResolver from the ServiceTypes.Service and ShapeSettings bindings. The same
 * Service key is also read by WrapperServiceFactory.
 */
public final class PairServiceFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final PairServiceFactory INSTANCE = new PairServiceFactory();

    public PairServiceFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object definition, Object parametersHolder) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;
        scope = (LsgxhOLdIgRjg) definition;
        params = (Xa36az9mrPH9XHaFjHN) parametersHolder;

        Object dep1 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ServiceTypes.Service.class), null, null);
        Object dep2 = scope.pnLn5UpPPtF(ClassRefs.keyOf(ShapeSettings.class), null, null);

        // The cast order must follow the constructor: the service first, then the settings.
        return new ShapeResolver((ServiceTypes.Service) dep1, (ShapeSettings) dep2);
    }
}
