/*
 * Ignores a response and returns Unit; sendRequest passes the shared INSTANCE as its 2xx callback,
 * so the body is never read.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResponseDiscarder extends Lambda implements Function1 {
    public static final ResponseDiscarder INSTANCE = new ResponseDiscarder();

    public ResponseDiscarder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
