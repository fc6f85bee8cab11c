// Stand-in for the unidentified concrete library codec that the copied AbstractSerialCodec (an R8 merge of
// kotlinx.serialization's abstract encoder and decoder and other library classes) casts itself to for inline
// elements and chars; not served by any registry. A codec gives its inline codec for a descriptor.
package app.di;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class PrimitiveSerialCodec extends AbstractSerialCodec {
    public abstract AbstractSerialCodec inlineEncoder(SerialDescriptor descriptor);
}
