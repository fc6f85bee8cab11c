// Stand-in for the JSON encoder context of Firebase's encoders-json (package-private there, and the artifact
// is not on this build's path), which the copied ObjectWriter writes one value through: values go out as
// JSON, objects through the encoder registered for their exact class, nested objects stay open until the
// next write on their parent.
package app.di;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON through a Gson JsonWriter: plain values directly, collections, arrays and
 * maps recursively, and other objects through the encoder registered for their exact class or the
 * fallback; a nested context is ended by its parent's next write.
 */
public final class ObjectSerializer implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter output;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    private ObjectSerializer child;

    public ObjectSerializer(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this(new JsonWriter(writer), objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
    }

    private ObjectSerializer(JsonWriter output, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @SuppressWarnings("unchecked")
    public ObjectSerializer writeValue(Object value, boolean inline) throws IOException {
        closeChild();
        if (value == null) {
            output.nullValue();
        } else if (value instanceof Number) {
            output.value((Number) value);
        } else if (value instanceof Boolean) {
            output.value((Boolean) value);
        } else if (value instanceof String) {
            output.value((String) value);
        } else if (value instanceof Collection || value.getClass().isArray() && !(value instanceof byte[])) {
            output.beginArray();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    writeValue(item, false);
                }
            } else {
                for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                    writeValue(java.lang.reflect.Array.get(value, i), false);
                }
            }
            output.endArray();
        } else if (value instanceof Map) {
            output.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Map keys go out as String.valueOf of the key, where the public context throws an
                // EncodingException for any key that is not a String.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            output.endObject();
        } else if (valueEncoders.get(value.getClass()) != null) {
            ((ValueEncoder<Object>) valueEncoders.get(value.getClass())).encode(value, this);
        } else if (value instanceof byte[]) {
            add((byte[]) value);
        } else if (value instanceof Enum && objectEncoders.get(value.getClass()) == null) {
            output.value(((Enum<?>) value).name());
        } else {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            if (!inline) {
                output.beginObject();
            }
            encoder.encode(value, this);
            closeChild();
            if (!inline) {
                output.endObject();
            }
        }
        return this;
    }

    public void finish() throws IOException {
        closeChild();
        output.flush();
    }

    private void closeChild() throws IOException {
        if (child != null) {
            child.closeChild();
            output.endObject();
            child = null;
        }
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        closeChild();
        if (value == null && ignoreNullValues) {
            return this;
        }
        output.name(name);
        return writeValue(value, false);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        closeChild();
        output.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        closeChild();
        output.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        closeChild();
        output.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        closeChild();
        output.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return add(field.getName(), (double) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return writeValue(value, true);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        closeChild();
        output.name(name).beginObject();
        // This stub does not check whether a child is still in use after its parent writes again,
        // where the public context throws IllegalStateException on such use.
        child = new ObjectSerializer(output, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
        return child;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        output.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] value) throws IOException {
        output.value(value == null ? null : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP));
        return this;
    }
}
