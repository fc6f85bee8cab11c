// Stand-in for the JSON data-encoder builder of Firebase's encoders-json (its fields are private there, and
// the artifact is not on this build's path): the encoders per class, the fallback encoder and whether null
// values are left out, which the copied ObjectWriter hands to its serializer.
package app.di;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.util.Map;

public final class WriterConfig {
    public final Map<Class<?>, ObjectEncoder<?>> settings;
    public final Map<Class<?>, ValueEncoder<?>> output;
    public final ObjectEncoder<Object> flags;
    public final boolean depth;

    public WriterConfig(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.settings = objectEncoders;
        this.output = valueEncoders;
        this.flags = fallbackEncoder;
        this.depth = ignoreNullValues;
    }
}
