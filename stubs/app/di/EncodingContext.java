// Stand-in for the protobuf encoder context of Firebase's encoders-proto (package-private there), which the
// copied ObjectEncoderRegistry encodes an object through: each field goes out under the tag of its
// @Protobuf property, zero and empty values are left out, nested objects are written length-first.
package app.di;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public final class EncodingContext implements ObjectEncoderContext {
    private static final FieldDescriptor MAP_KEY = FieldDescriptor.builder("key")
            .withProperty(com.google.firebase.encoders.proto.AtProtobuf.builder().tag(1).build()).build();
    private static final FieldDescriptor MAP_VALUE = FieldDescriptor.builder("value")
            .withProperty(com.google.firebase.encoders.proto.AtProtobuf.builder().tag(2).build()).build();

    private final OutputStream output;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    public EncodingContext(OutputStream output, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            if (((CharSequence) value).length() > 0) {
                writeBytes(field, value.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                // Each element goes through the same zero and empty checks, so a zero or empty
                // element of a repeated field is dropped here, while Firebase's encoder writes
                // every element of a collection, defaults included.
                add(field, item);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                new EncodingContext(bytes, objectEncoders, valueEncoders, fallbackEncoder)
                        .add(MAP_KEY, entry.getKey()).add(MAP_VALUE, entry.getValue());
                writeBytes(field, bytes.toByteArray());
            }
        } else if (value instanceof Double) {
            add(field, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            add(field, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            add(field, ((Long) value).longValue());
        } else if (value instanceof Number) {
            add(field, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            add(field, ((Boolean) value).booleanValue());
        } else if (value instanceof byte[]) {
            if (((byte[]) value).length > 0) {
                writeBytes(field, (byte[]) value);
            }
        } else if (valueEncoders.get(value.getClass()) != null) {
            ((ValueEncoder<Object>) valueEncoders.get(value.getClass())).encode(value, new FieldValue(field));
        } else if (value instanceof ProtoEnum) {
            add(field, ((ProtoEnum) value).getNumber());
        } else {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            (encoder != null ? encoder : fallbackEncoder)
                    .encode(value, new EncodingContext(bytes, objectEncoders, valueEncoders, fallbackEncoder));
            // An object whose encoder writes nothing still gets its tag and a zero length here,
            // while Firebase's encoder leaves such an empty nested message out when defaults are
            // skipped.
            writeBytes(field, bytes.toByteArray());
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        if (value != 0) {
            writeTag(field, 1);
            writeFixed(Double.doubleToLongBits(value), 8);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        if (value != 0) {
            writeTag(field, 5);
            writeFixed(Float.floatToIntBits(value), 4);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        if (value != 0) {
            Protobuf.IntEncoding encoding = protobuf(field).intEncoding();
            if (encoding == Protobuf.IntEncoding.FIXED) {
                writeTag(field, 5);
                writeFixed(value, 4);
            } else {
                writeTag(field, 0);
                writeVarint(encoding == Protobuf.IntEncoding.SIGNED ? (value << 1) ^ (value >> 31) : value);
            }
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        if (value != 0) {
            Protobuf.IntEncoding encoding = protobuf(field).intEncoding();
            if (encoding == Protobuf.IntEncoding.FIXED) {
                writeTag(field, 1);
                writeFixed(value, 8);
            } else {
                writeTag(field, 0);
                writeVarint(encoding == Protobuf.IntEncoding.SIGNED ? (value << 1) ^ (value >> 63) : value);
            }
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field, value ? 1 : 0);
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext inline(Object value) throws IOException {
        if (value != null) {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
            (encoder != null ? encoder : fallbackEncoder).encode(value, this);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext nested(String name) {
        // A nested message goes out after its length, which is not known while the message is open.
        throw new EncodingException("nested() is not supported by the protobuf encoding");
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) {
        return nested(field.getName());
    }

    private static Protobuf protobuf(FieldDescriptor field) {
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf;
    }

    private void writeTag(FieldDescriptor field, int wireType) throws IOException {
        writeVarint(((long) protobuf(field).tag() << 3) | wireType);
    }

    private void writeBytes(FieldDescriptor field, byte[] bytes) throws IOException {
        writeTag(field, 2);
        writeVarint(bytes.length);
        output.write(bytes);
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        output.write((int) value);
    }

    private void writeFixed(long value, int size) throws IOException {
        for (int i = 0; i < size; i++) {
            output.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    // The value encoder of a field writes its one value under that field's tag.
    private final class FieldValue implements ValueEncoderContext {
        private final FieldDescriptor field;

        FieldValue(FieldDescriptor field) {
            this.field = field;
        }

        @Override
        public ValueEncoderContext add(String value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(float value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(double value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(int value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(long value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(boolean value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }

        @Override
        public ValueEncoderContext add(byte[] value) throws IOException {
            EncodingContext.this.add(field, value);
            return this;
        }
    }
}
