package app.di;

public final class ViewSuspendLambda extends SuspendLambda implements ViewHandler {

    public final FlagSource scope;

    public ViewSuspendLambda(FlagSource source, ResultCallback2<? super ViewSuspendLambda> continuation) {
        // Arity 3 matches invoke's receiver, view and continuation arguments.
        super(3, (ResultCallback2) continuation);
        scope = source;
    }

    @Override
    public Object invoke(Object receiver, Object view, Object continuation) {
        ResultCallback2 typedValue = (ResultCallback2) continuation;
        ViewSuspendLambda handler = new ViewSuspendLambda(scope, typedValue);
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // A direct invoke collects with the same arguments as a resume, (false, 1).
        FlagSource.collect(scope, false, 1);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any collection happens.
        CoroutineUtils.throwOnFailure(result);
        FlagSource.collect(scope, false, 1);
        return Unit.INSTANCE;
    }
}
