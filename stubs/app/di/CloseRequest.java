// Stand-in for the obfuscated library closeable that CloseHandler is handed (the copied SpanUtils closes it
// unless it is closed already); not served by any registry.
package app.di;

public interface CloseRequest {
    boolean isClosed();

    void close();
}
