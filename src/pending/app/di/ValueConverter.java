package app.di;

import java.lang.reflect.Type;

public interface ValueConverter<T> {

    /**
     * Turns a value of the given declared type into an encoder, shaped by the options.
     */
    AbstractEncoder convert(
            T t,
            Type type,
            ConvertOptions convertOptions
    );
}
