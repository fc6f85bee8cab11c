package app.di;

/**
 * Single-argument function that returns the value field of a ValueHolder.
 */
public final class PropertyFunction extends Lambda implements Callback {
    public static final PropertyFunction INSTANCE = new PropertyFunction();

    public PropertyFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object holder) {
        return ((ValueHolder) holder).value;
    }
}
