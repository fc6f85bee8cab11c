/*
 * Adapts a two-argument function into a DialogScope. Building content calls the stored function
 * with this interceptor and the request, and returns what it produces.
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DelegatingInterceptor extends DialogScope {

    public final Function2<DelegatingInterceptor, DialogRequest, DialogResult<? extends DialogScope>> delegate;


    public DelegatingInterceptor(Function2<? super DelegatingInterceptor, ? super DialogRequest, ? extends DialogResult<? extends DialogScope>> function) {
        delegate = (Function2<DelegatingInterceptor, DialogRequest, DialogResult<? extends DialogScope>>)function;
    }

    @Override
    public Object buildContent(DialogRequest chain, Continuation<? super DialogResult<? extends DialogScope>> continuation) {
        // The continuation is never used, so the function's result is returned directly and the
        // call never suspends.
        return delegate.invoke(this, chain);
    }
}
