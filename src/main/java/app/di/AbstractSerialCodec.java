/*
 * Gives subclasses a kotlinx.serialization encoder and decoder in one object, plus service lookups
 * and a set of abstract hooks (views, typefaces, tasks, paths, listeners, values) they must
 * supply. Every element-level encode call first runs encodeElement with the descriptor and index,
 * then the matching value-level encode. Element-level decode calls drop the descriptor and index
 * and read the value directly. Value-level decodes that are not left abstract go to
 * decodeUntypedValue, which throws, so a subclass must override each primitive it can read.
 * beginStructure and decodeInline return this object, so nested structures and inline values share
 * its state.
 */
package app.di;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.google.firebase.inject.Provider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.modules.SerializersModule;

@SuppressLint({"AddedAbstractMethod"})
public abstract class AbstractSerialCodec implements ServiceLocator, Decoder, CompositeDecoder, Encoder, CompositeEncoder {
    public static AbstractSerialCodec instance;

    public AbstractSerialCodec() {
    }

    // The argument is never read.
    public AbstractSerialCodec(Object ignored) {
    }

    // Rejects classes that reflection cannot construct, naming the class in the message; a
    // concrete class passes even if it has no usable constructor.
    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        // This is checked before the abstract test because an interface's modifiers also carry the
        // abstract bit, so otherwise it would get the class message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(StringHelper.builderOf("Interface can't be instantiated! Interface name: ")
                    .append(cls.getName()).toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(StringHelper.builderOf("Abstract class can't be instantiated! Class name: ")
                    .append(cls.getName()).toString());
        }
    }

    // Unlike get, the provider's result is not checked for null and is cast straight to Set.
    @Override // app.di.ServiceLocator
    public Set getAll(Class cls) {
        return (Set) getProviderOfSet(cls).get();
    }

    // The descriptor and index are ignored; the value comes from decodeFloat, which throws unless
    // a subclass overrides it.
    @Override
    public float decodeFloatElement(SerialDescriptor serialDescriptor, int i) {
        return decodeFloat();
    }

    @Override
    public abstract void encodeString(String value);

    public abstract View findView(int id);

    @Override
    public abstract long decodeLong();

    // Marks the element position through encodeElement before writing the value; its boolean
    // result is discarded, so the value is written whatever it returns.
    @Override
    public void encodeSerializableElement(SerialDescriptor serialDescriptor, int i, SerializationStrategy serializer,
            Object value) {
        encodeElement(serialDescriptor, i);
        encodeSerializableValue(serializer, value);
    }

    @Override
    public abstract void encodeShort(short value);

    // Returning false tells the serialization runtime that no non-null value follows, so nullable
    // values read through this decoder come back as null.
    @Override
    public boolean decodeNotNullMark() {
        return false;
    }

    public abstract void onTypefaceLoaded(Typeface typeface, boolean fromCache);

    @Override
    public abstract void encodeBoolean(boolean value);

    @Override
    public long decodeLongElement(SerialDescriptor serialDescriptor, int i) {
        return decodeLong();
    }

    public abstract void postTask(Runnable task);

    public abstract void runTask(Runnable task);

    public abstract void submit(TaskHandle task);

    @Override
    public abstract void encodeLong(long value);

    // Shared failure path for the unimplemented value reads: it throws SerializationException
    // whose message starts with the Kotlin class of the actual subclass, so the error names which
    // codec lacks the override.
    public Object decodeUntypedValue() {
        throw new SerializationException(Reflection.getOrCreateKotlinClass(getClass())
                + " can't retrieve untyped values");
    }

    public abstract void reset();

    @Override
    public byte decodeByteElement(SerialDescriptor serialDescriptor, int i) {
        return decodeByte();
    }

    @Override
    public char decodeCharElement(SerialDescriptor serialDescriptor, int i) {
        return decodeChar();
    }

    // Returns null when no provider is found for the class; otherwise each call hands back
    // whatever the provider yields.
    @Override
    public Object get(Class cls) {
        Provider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    // The default of true makes decodeNullableSerializableElement always decode a value; a
    // subclass returning false gets null for non-nullable descriptors.
    public boolean isNotNullable() {
        return true;
    }

    @Override
    public void encodeIntElement(SerialDescriptor serialDescriptor, int i, int value) {
        encodeElement(serialDescriptor, i);
        encodeInt(value);
    }

    @Override
    public char decodeChar() {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        // Reached only if a subclass overrides decodeUntypedValue to return normally; in that case
        // this line throws NullPointerException.
        throw null;
    }

    @Override
    public abstract void encodeDouble(double value);

    @Override
    public abstract void encodeByte(byte value);

    @Override
    public abstract void encodeSerializableValue(SerializationStrategy serializer, Object value);

    @Override
    public void encodeFloatElement(SerialDescriptor serialDescriptor, int i, float value) {
        encodeElement(serialDescriptor, i);
        encodeFloat(value);
    }

    public abstract DeserializationStrategy findDeserializer(SerializersModule registry, String serialName);

    // Example: with isNotNullable() left true the condition is false and the deserializer runs; if
    // a subclass returns false and the descriptor is not nullable, decodeNull yields null without
    // reading. previousValue is never used.
    @Override
    public Object decodeNullableSerializableElement(SerialDescriptor serialDescriptor, int i,
            DeserializationStrategy deserializer, Object previousValue) {
        return !deserializer.getDescriptor().isNullable() && !isNotNullable() ? decodeNull()
                : decodeSerializableValue(deserializer);
    }

    @Override
    public int decodeIntElement(SerialDescriptor serialDescriptor, int i) {
        return decodeInt();
    }

    @Override
    public void encodeShortElement(SerialDescriptor serialDescriptor, int i, short value) {
        encodeElement(serialDescriptor, i);
        encodeShort(value);
    }

    @Override
    public void encodeStringElement(SerialDescriptor serialDescriptor, int i, String value) {
        encodeElement(serialDescriptor, i);
        encodeString(value);
    }

    public abstract Path getPath(float startX, float startY, float endX, float endY);

    @Override
    public double decodeDoubleElement(SerialDescriptor serialDescriptor, int i) {
        return decodeDouble();
    }

    public abstract void addUpdateCallback(UpdateCallback callback);

    @Override
    public abstract void encodeFloat(float value);

    // Throws through decodeUntypedValue, so collections cannot be decoded until a subclass
    // overrides this.
    @Override
    public int decodeCollectionSize(SerialDescriptor serialDescriptor) {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        throw null;
    }

    @Override
    public short decodeShortElement(SerialDescriptor serialDescriptor, int i) {
        return decodeShort();
    }

    @Override
    public abstract short decodeShort();

    @Override
    public void encodeLongElement(SerialDescriptor serialDescriptor, int i, long value) {
        encodeElement(serialDescriptor, i);
        encodeLong(value);
    }

    @Override
    public abstract void encodeInt(int value);

    public abstract void addStateListener(StateListener listener);

    // The index and previousValue are ignored; each element is decoded fresh through
    // decodeSerializableValue.
    @Override
    public Object decodeSerializableElement(SerialDescriptor serialDescriptor, int i, DeserializationStrategy deserializer,
            Object previousValue) {
        return decodeSerializableValue(deserializer);
    }

    @Override
    public double decodeDouble() {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        throw null;
    }

    @Override
    public String decodeStringElement(SerialDescriptor serialDescriptor, int i) {
        return decodeString();
    }

    public abstract void setMode(int mode);

    @Override
    public Void decodeNull() {
        return null;
    }

    @Override
    public abstract byte decodeByte();

    @Override
    public void encodeDoubleElement(SerialDescriptor serialDescriptor, int i, double value) {
        encodeElement(serialDescriptor, i);
        encodeDouble(value);
    }

    public abstract boolean isReady();

    // Writes nothing for null, so an encoded null leaves no trace in the output.
    @Override
    public void encodeNull() {
    }

    // Requires this object to be a PrimitiveSerialCodec; any other subclass gets a
    // ClassCastException here.
    @Override
    public Decoder decodeInlineElement(SerialDescriptor serialDescriptor, int i) {
        return ((PrimitiveSerialCodec) this).inlineEncoder(serialDescriptor);
    }

    public abstract long getTimestamp();

    @Override
    public String decodeString() {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        throw null;
    }

    public abstract KSerializer findSerializer(SerializersModule registry, List typeArguments);

    // -1 is CompositeDecoder.DECODE_DONE, so a decoding loop over a structure ends before reading
    // any element unless a subclass overrides this.
    @Override
    public int decodeElementIndex(SerialDescriptor serialDescriptor) {
        return -1;
    }

    // Called before every element-level encode in this class to position or label the element.
    public abstract boolean encodeElement(SerialDescriptor serialDescriptor, int i);

    public abstract List filter(List items, String query);

    public abstract SerializationStrategy findSerializerFor(SerializersModule registry, Object value);

    public abstract Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    // The char is written as a one-character string through PrimitiveSerialCodec.encodeString, so
    // this also needs that subclass; for example 'a' becomes "a".
    @Override
    public void encodeCharElement(SerialDescriptor serialDescriptor, int i, char value) {
        encodeElement(serialDescriptor, i);
        ((PrimitiveSerialCodec) this).encodeString(String.valueOf(value));
    }

    @Override
    public float decodeFloat() {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        throw null;
    }

    @Override
    public void endStructure(SerialDescriptor serialDescriptor) {
    }

    @Override
    public void encodeBooleanElement(SerialDescriptor serialDescriptor, int i, boolean value) {
        encodeElement(serialDescriptor, i);
        encodeBoolean(value);
    }

    @Override
    public Decoder decodeInline(SerialDescriptor serialDescriptor) {
        return this;
    }

    // The deserializer reads back through this object, so its element and primitive calls land on
    // the methods above.
    @Override
    public Object decodeSerializableValue(DeserializationStrategy deserializer) {
        return deserializer.deserialize(this);
    }

    public abstract boolean isActive();

    public abstract void setValue(Object target, float value);

    public abstract StatusInfo getStatus();

    @Override
    public abstract int decodeInt();

    // Returns this, so the composite encoder and decoder for a nested structure share this
    // object's state; endStructure does nothing to undo it.
    @Override
    public AbstractSerialCodec beginStructure(SerialDescriptor serialDescriptor) {
        return this;
    }

    @Override
    public void encodeByteElement(SerialDescriptor serialDescriptor, int i, byte value) {
        encodeElement(serialDescriptor, i);
        encodeByte(value);
    }

    public abstract boolean isAvailable();

    @Override
    public boolean decodeBoolean() {
        // decodeUntypedValue always throws
        decodeUntypedValue();
        throw null;
    }

    @Override
    public boolean decodeBooleanElement(SerialDescriptor serialDescriptor, int i) {
        return decodeBoolean();
    }

    public abstract float getValue(Object target);
}
