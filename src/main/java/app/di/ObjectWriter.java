/*
 * Adapts a shared WriterConfig to Firebase's DataEncoder by serializing objects through an
 * ObjectSerializer built from that config. One overload writes to a caller's Writer, and the other
 * collects the output in memory and returns it as a String.
 */
package app.di;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class ObjectWriter implements DataEncoder {
    public final WriterConfig config;

    public ObjectWriter(WriterConfig config) {
        this.config = config;
    }

    public void encode(Object object, Writer writer) throws IOException {
        // A new serializer is built on each call, so calls share only the immutable config
        // reference.
        ObjectSerializer serializer = new ObjectSerializer(writer, this.config.settings, this.config.output, this.config.flags, this.config.depth);
        serializer.writeValue(object, false);
        // finish runs before the flush, so whatever it writes reaches the writer too.
        serializer.finish();
        serializer.output.flush();
    }

    /**
     * Delegates to the Writer overload with an in-memory StringWriter and returns the text it
     * collected.
     */
    public String encode(Object object) {
        StringWriter writer = new StringWriter();
        try {
            encode(object, writer);
        } catch (IOException e) {
            // A StringWriter does not fail on write.
        }
        return writer.toString();
    }
}
