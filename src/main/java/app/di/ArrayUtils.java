package app.di;

import java.util.Arrays;

public class ArrayUtils extends CoroutineBuilders {
    // mask bit 2: fromIndex defaults to 0, bit 4: toIndex defaults to the array length
    public static void fill(final Object[] values, final Object element, final int fromIndex, final int toIndex, final int mask) {
        // Example: mask 6 fills the whole array whatever fromIndex and toIndex say.
        Arrays.fill(values, (mask & 2) != 0 ? 0 : fromIndex, (mask & 4) != 0 ? values.length : toIndex, element);
    }

    // mask bit 2: destination offset 0, bit 4: start index 0, bit 8: end index is the source length
    public static Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int start = (mask & 4) != 0 ? 0 : startIndex;
        // Copy length is end minus start; e.g. mask 12 copies the full source, and end before
        // start throws.
        System.arraycopy(source, start, destination, offset, ((mask & 8) != 0 ? source.length : endIndex) - start);
        return destination;
    }

    // Same defaults as copyInto, for byte arrays
    public static byte[] copyBytesInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int start = (mask & 4) != 0 ? 0 : startIndex;
        // An end index past the source length throws IndexOutOfBoundsException.
        System.arraycopy(source, start, destination, offset, ((mask & 8) != 0 ? source.length : endIndex) - start);
        return destination;
    }
}
