// Stand-in for an obfuscated Firebase write callback (served by no registry here) that the copied
// MultiAdapter implements with an empty body.
package app.di;

public final class EventSink {
    private EventSink() {
    }

    public interface Listener {
        void write(WriteTarget target);
    }
}
