package app.di;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TimeRangeCodec implements ObjectEncoder {
    /**
     * Stateless, so the single shared instance is used for every encode.
     */
    public static final TimeRangeCodec INSTANCE = new TimeRangeCodec();
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    static {
        Annotations.Retention retention = Annotations.Retention.DEFAULT;
        Annotation startTag = new FieldTag(1, retention);
        Map startAnnotations = new HashMap<>();
        startAnnotations.put(startTag.annotationType(), startTag);
        startMsField = FieldDescriptor.builder("startMs").withProperty(startTag).build();
        Annotation endTag = new FieldTag(2, retention);
        Map endAnnotations = new HashMap<>();
        endAnnotations.put(endTag.annotationType(), endTag);
        endMsField = FieldDescriptor.builder("endMs").withProperty(endTag).build();
    }

    @Override
    public void encode(Object value, Object writer) throws IOException {
        TimeRange range = (TimeRange) value;
        ObjectEncoderContext output = (ObjectEncoderContext) writer;
        // Fields are written in tag order, start first, then end.
        output.add(startMsField, range.startMs);
        output.add(endMsField, range.endMs);
    }
}
