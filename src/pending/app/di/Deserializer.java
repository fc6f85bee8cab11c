package app.di;

import java.lang.reflect.Type;

/**
 * Turns encoded input into a value of the requested generic type.
 */
public interface Deserializer<T> {
    T deserialize(Encoder encoder, Type type, DeserializeContext deserializeContext);
}
