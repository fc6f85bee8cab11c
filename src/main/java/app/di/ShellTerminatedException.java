/*
 * Signals, as an IOException with a fixed message, that a shell ended unexpectedly.
 */
package app.di;

import java.io.IOException;

public class ShellTerminatedException extends IOException {
    public ShellTerminatedException() {
        super("Shell terminated unexpectedly");
    }
}
