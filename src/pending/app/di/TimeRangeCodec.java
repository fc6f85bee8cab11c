package app.di;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TimeRangeCodec implements Encoder {
    /**
     * Stateless, so the single shared instance is used for every encode.
     */
    public static final TimeRangeCodec INSTANCE = new TimeRangeCodec();
    public static final FieldInfo startMsField;
    public static final FieldInfo endMsField;

    static {
        Annotations.Retention retention = Annotations.Retention.DEFAULT;
        Annotation startTag = new FieldTag(1, retention);
        Map startAnnotations = new HashMap<>();
        startAnnotations.put(startTag.annotationType(), startTag);
        startMsField = new FieldInfo("startMs", Collections.unmodifiableMap(new HashMap<>(startAnnotations)), null);
        Annotation endTag = new FieldTag(2, retention);
        Map endAnnotations = new HashMap<>();
        endAnnotations.put(endTag.annotationType(), endTag);
        endMsField = new FieldInfo("endMs", Collections.unmodifiableMap(new HashMap<>(endAnnotations)), null);
    }

    @Override
    public void encode(Object value, Object writer) throws IOException {
        TimeRange range = (TimeRange) value;
        Writer output = (Writer) writer;
        // Fields are written in tag order, start first, then end.
        output.writeField(startMsField, range.startMs);
        output.writeField(endMsField, range.endMs);
    }
}
