// Stand-in for the default fallback encoder of Firebase's encoders-proto builder (a private lambda there),
// which the copied ObjectEncoderRegistry starts its builder with: it refuses every object it is handed.
package app.di;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultFallbackEncoder implements ObjectEncoder<Object> {
    public static final DefaultFallbackEncoder INSTANCE = new DefaultFallbackEncoder();

    @Override
    public void encode(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
