/*
 * Serializes the unsigned-int wrapper as an inline value over a plain int. Encoding unwraps the
 * stored int and writes it through an inline encoder for the kotlin.UInt descriptor. Decoding
 * reads an int and boxes it back.
 */
package app.di;

import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.IntSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UIntSerializer implements KSerializer {
    
    public static final SerialDescriptor descriptor;
    
    public UIntSerializer() {}
    

    @Override
    public Object deserialize(Decoder input) {

        int data = input.decodeInline(descriptor).decodeInt();
        
        return UnsignedInt.box(data);
    }
    

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    

    @Override
    public void serialize(Encoder encoder, Object value) {

        int data = UnsignedInt.data(value);

        encoder.encodeInline(descriptor).encodeInt(data);
    }

    
    static {
        descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UInt", IntSerializer.INSTANCE);
    }

    
    /**
     * Static initialisers run in source order, so descriptor is already set when INSTANCE is
     * created.
     */
    public static final UIntSerializer INSTANCE = new UIntSerializer();
}
