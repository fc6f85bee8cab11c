// Stand-in for the obfuscated library close handler that the copied SpanUtils implements; not served by any
// registry.
package app.di;

public interface CloseHandler {
    Object handleClose(CloseRequest request);
}
