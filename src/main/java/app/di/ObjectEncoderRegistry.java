/*
 * Encodes an object to a stream by looking up an encoder for its class, with a builder that
 * gathers the class-to-encoder maps. Each call to encode creates a fresh EncodingContext over the
 * stream, both encoder maps and the fallback, and hands it to the chosen object encoder. The
 * registry keeps references to the maps it is given.
 */
package app.di;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

public class ObjectEncoderRegistry {
    public final ObjectEncoder<Object> fallbackEncoder;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    public static final class Builder implements EncoderConfig {
        public static final ObjectEncoder<Object> DEFAULT_FALLBACK_ENCODER = DefaultFallbackEncoder.INSTANCE;
        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
        public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
        public ObjectEncoder<Object> fallbackEncoder = DEFAULT_FALLBACK_ENCODER;

        /**
         * Registering one kind removes any encoder of the other kind for the same class, so a
         * class maps to at most one encoder; registering the same kind again replaces the earlier
         * one.
         */
        @Override
        public EncoderConfig registerEncoder(Class clazz, ObjectEncoder encoder) {
            this.objectEncoders.put(clazz, encoder);
            this.valueEncoders.remove(clazz);
            return this;
        }

        @Override
        public EncoderConfig registerEncoder(Class clazz, ValueEncoder encoder) {
            this.valueEncoders.put(clazz, encoder);
            this.objectEncoders.remove(clazz);
            return this;
        }
    }

    public ObjectEncoderRegistry(Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * A null object writes nothing. Lookup uses the exact runtime class, so a subclass of a
     * registered class finds no match; at this level neither value encoders nor the fallback are
     * tried, and a missing match throws EncodingException naming the class.
     */
    public void encode(Object obj, OutputStream os) throws IOException {
        Map encoders = this.objectEncoders;
        EncodingContext encodingContext = new EncodingContext(os, encoders, this.valueEncoders, this.fallbackEncoder);
        if (obj == null) {
            return;
        }
        ObjectEncoder objectEncoder = (ObjectEncoder) encoders.get(obj.getClass());
        if (objectEncoder != null) {
            objectEncoder.encode(obj, encodingContext);
        } else {
            throw new EncodingException(MiscUtils.newBuilder("No encoder for ").append(obj.getClass()).toString());
        }
    }
}
