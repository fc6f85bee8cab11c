/*
 * Encodes a TimeWindow as a two-field protobuf message through the Firebase encoders API. The
 * static block builds one field descriptor per field: startMs with tag 1 and endMs with tag 2,
 * both using the default integer encoding. encode then writes the window's start and end values,
 * in that order, to the encoder context it receives.
 */
package app.di;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TimeRangeCodec implements ObjectEncoder {
    /**
     * Holds no per-call state, so one shared instance serves every encoding.
     */
    public static final TimeRangeCodec INSTANCE = new TimeRangeCodec();
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    static {
        Protobuf.IntEncoding retention = Protobuf.IntEncoding.DEFAULT;
        Annotation startTag = AtProtobuf.builder().tag(1).intEncoding(retention).build();
        Map startAnnotations = new HashMap<>();
        startAnnotations.put(startTag.annotationType(), startTag);
        startMsField = FieldDescriptor.builder("startMs").withProperty(startTag).build();
        Annotation endTag = AtProtobuf.builder().tag(2).intEncoding(retention).build();
        Map endAnnotations = new HashMap<>();
        endAnnotations.put(endTag.annotationType(), endTag);
        endMsField = FieldDescriptor.builder("endMs").withProperty(endTag).build();
    }

    @Override
    public void encode(Object value, Object writer) throws IOException {
        // The value must be a TimeWindow and the writer an ObjectEncoderContext; anything else
        // throws ClassCastException.
        TimeWindow range = (TimeWindow) value;
        ObjectEncoderContext output = (ObjectEncoderContext) writer;
        output.add(startMsField, range.getStartMs());
        output.add(endMsField, range.getEndMs());
    }
}
