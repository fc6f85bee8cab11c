/*
 * A Kotlin one-argument function that ignores its argument and returns Unit; the shared INSTANCE
 * serves as a reusable do-nothing callback.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewAction extends Lambda implements Function1 {
    public static final NoOpViewAction INSTANCE = new NoOpViewAction();

    public NoOpViewAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
