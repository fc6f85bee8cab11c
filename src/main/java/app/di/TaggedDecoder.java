/*
 * Maps kotlinx.serialization's Decoder and CompositeDecoder calls onto per-tag primitive reads
 * that subclasses implement. Primitive element reads pass the tag from getTag straight to a
 * decodeTagged method. Serializable element reads push that tag, let the nested value read pop it,
 * and then clear the shared tagConsumed flag. Plain value reads such as decodeInt take the top of
 * tagStack, so they must follow a push.
 */
package app.di;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

/**
 * A {@link Decoder} that keeps a stack of tags. Element reads get their tag from
 * {@link #getTag}, value reads pop the current tag from the stack.
 */
public abstract class TaggedDecoder<Tag> implements Decoder, CompositeDecoder {
    /**
     * The last entry is the top; each serializable element read pushes exactly one tag.
     */
    public final ArrayList<Tag> tagStack=new ArrayList<>();
    // Set when a value read popped the tag, so the element read must not pop it again.
    public boolean tagConsumed;

    /**
     * On an empty stack getLastIndex is -1, so remove throws IndexOutOfBoundsException instead of
     * returning null.
     */
    public final Tag popTag() {
        Tag r=tagStack.remove(CollectionsKt.getLastIndex(tagStack));
        tagConsumed=true;
        return r;
    }

    /**
     * Peeks without popping or touching tagConsumed; CollectionsKt.last throws
     * NoSuchElementException on an empty list.
     */
    public final Tag lastTag() {
        return CollectionsKt.last(tagStack);
    }

    @Override
    public abstract boolean decodeNotNullMark();

    public abstract boolean decodeTaggedBoolean(Tag tag);

    public abstract byte decodeTaggedByte(Tag tag);

    public abstract short decodeTaggedShort(Tag tag);

    public abstract char decodeTaggedChar(Tag tag);

    public abstract int decodeTaggedInt(Tag tag);

    public abstract long decodeTaggedLong(Tag tag);

    public abstract float decodeTaggedFloat(Tag tag);

    public abstract double decodeTaggedDouble(Tag tag);

    public abstract String decodeTaggedString(Tag tag);

    public abstract int decodeTaggedEnum(Tag tag, SerialDescriptor enumDescription);

    /**
     * Turns an element position in a descriptor into the tag handed to the decodeTagged methods.
     */
    public abstract Tag getTag(SerialDescriptor desc, int index);

    /**
     * -1 is CompositeDecoder.DECODE_DONE, so by default a caller looping over element indexes
     * stops before reading any element.
     */
    @Override
    public int decodeElementIndex(SerialDescriptor desc) {
        return -1;
    }

    // Returns null without reading a value when the not-null mark is absent.
    @SuppressWarnings("unchecked")
    @Override
    public final <T> T decodeNullableSerializableElement(SerialDescriptor desc, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        Tag tag=getTag(desc, index);
        tagStack.add(tag);
        // When decodeNotNullMark returns false the deserializer never runs, and the pushed tag
        // stays on the stack for the pop below.
        Object r=decodeNotNullMark()? decodeSerializableValue(deserializer) : null;
        // A primitive value read inside the deserializer has already popped the tag; otherwise it
        // is still on top and is popped here, so the element's tag is removed once.
        if (!tagConsumed) popTag();
        // Cleared so the next element read starts with the flag false.
        tagConsumed=false;
        return (T)r;
    }
    /**
     * Same push, read and pop order as decodeNullableSerializableElement, but always reads the value,
     * without checking the not-null mark.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> T decodeSerializableElement(SerialDescriptor desc, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        Tag tag=getTag(desc, index);
        tagStack.add(tag);
        Object r=decodeSerializableValue(deserializer);
        // Same rule as in the nullable variant: pop only if the nested read left the tag in place.
        if (!tagConsumed) popTag();
        tagConsumed=false;
        return (T)r;
    }


    @Override
    public abstract <T> T decodeSerializableValue(DeserializationStrategy<? extends T> deserializer);

    @Override
    public boolean decodeSequentially() {
        return false;
    }
    /**
     * Receives the tag popped by decodeInline and returns the decoder for the inline value.
     */
    public abstract Decoder decodeTaggedInline(Tag tag, SerialDescriptor inlineDescriptor);


    @Override
    public final Void decodeNull() {
        // Reads nothing and leaves tagStack and tagConsumed unchanged.
        return null;
    }

    /**
     * Each plain value read pops the top tag, consuming the tag pushed by the enclosing element
     * read and setting tagConsumed.
     */
    @Override
    public final boolean decodeBoolean() {
        return decodeTaggedBoolean(popTag());
    }

    @Override
    public final byte decodeByte() {
        return decodeTaggedByte(popTag());
    }

    @Override
    public final short decodeShort() {
        return decodeTaggedShort(popTag());
    }

    @Override
    public final char decodeChar() {
        return decodeTaggedChar(popTag());
    }

    @Override
    public final int decodeInt() {
        return decodeTaggedInt(popTag());
    }

    @Override
    public final long decodeLong() {
        return decodeTaggedLong(popTag());
    }

    @Override
    public final float decodeFloat() {
        return decodeTaggedFloat(popTag());
    }

    @Override
    public final double decodeDouble() {
        return decodeTaggedDouble(popTag());
    }

    @Override
    public final String decodeString() {
        return decodeTaggedString(popTag());
    }

    @Override
    public final int decodeEnum(SerialDescriptor enumDescription) {
        return decodeTaggedEnum(popTag(), enumDescription);
    }



    /**
     * Primitive element reads never touch tagStack or tagConsumed; the tag from getTag goes
     * straight to the typed read.
     */
    @Override
    public final boolean decodeBooleanElement(SerialDescriptor desc, int index) {
        return decodeTaggedBoolean(getTag(desc, index));
    }

    @Override
    public final byte decodeByteElement(SerialDescriptor desc, int index) {
        return decodeTaggedByte(getTag(desc, index));
    }

    @Override
    public final short decodeShortElement(SerialDescriptor desc, int index) {
        return decodeTaggedShort(getTag(desc, index));
    }

    @Override
    public final char decodeCharElement(SerialDescriptor desc, int index) {
        return decodeTaggedChar(getTag(desc, index));
    }

    @Override
    public final int decodeIntElement(SerialDescriptor desc, int index) {
        return decodeTaggedInt(getTag(desc, index));
    }

    @Override
    public final long decodeLongElement(SerialDescriptor desc, int index) {
        return decodeTaggedLong(getTag(desc, index));
    }

    @Override
    public final float decodeFloatElement(SerialDescriptor desc, int index) {
        return decodeTaggedFloat(getTag(desc, index));
    }

    @Override
    public final double decodeDoubleElement(SerialDescriptor desc, int index) {
        return decodeTaggedDouble(getTag(desc, index));
    }

    @Override
    public final String decodeStringElement(SerialDescriptor desc, int index) {
        return decodeTaggedString(getTag(desc, index));
    }

    /**
     * Pops like the primitive value reads, so an inline value also marks its element's tag as
     * consumed.
     */
    @Override
    public final Decoder decodeInline(SerialDescriptor desc) {
        return decodeTaggedInline(popTag(), desc);
    }
}
