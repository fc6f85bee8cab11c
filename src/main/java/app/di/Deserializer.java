/*
 * Declares a Gson-style callback that turns a JsonElement of the given reflected Type into a T,
 * with the supplied context available for nested values.
 */
package app.di;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface Deserializer<T> {
    T deserialize(JsonElement encoder, Type type, JsonDeserializationContext deserializeContext);
}
