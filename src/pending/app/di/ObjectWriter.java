package app.di;

import java.io.IOException;
import java.io.Writer;

public class ObjectWriter implements WriterApi {
    public final WriterConfig config;

    public ObjectWriter(WriterConfig config) {
        this.config = config;
    }

    /**
     * Each call uses a fresh serializer, so no write state carries over between calls.
     */
    public void write(Object object, Writer writer) throws IOException {
        ObjectSerializer p = new ObjectSerializer(writer, this.config.settings, this.config.output, this.config.flags, this.config.depth);
        p.writeValue(object, false);
        p.finish();
        // Flushing here means the caller's writer holds all output once write returns.
        p.output.flush();
    }
}
