package app.di;

public final class ViewActionLambda extends SuspendLambda implements Function3 {
    public final ScreenViewModel viewModel;

    public ViewActionLambda(final ScreenViewModel viewModel, final Continuation<? super ViewActionLambda> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
    }
    @Override
    public Object invoke(final Object coroutineScope, final Object view, final Object continuation) {
        // Each invocation builds a fresh instance bound to the given continuation; the scope and
        // view arguments are ignored.
        return new ViewActionLambda(viewModel,(Continuation<? super ViewActionLambda>) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed value carries a failure, so refresh only runs on a normal
        // resume.
        CoroutinesKt.checkResult(object);
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
