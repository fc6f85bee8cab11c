package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Single-argument function that casts its argument to ValueHolder and returns its value field.
 * INSTANCE is one shared copy for reuse.
 */
public final class PropertyFunction extends Lambda implements Function1 {
    public static final PropertyFunction INSTANCE = new PropertyFunction();

    public PropertyFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object holder) {
        return ((ValueHolder) holder).value;
    }
}
