package dralalio.launcher.util;

/**
 * A request to the app's backend failed: the server could not be reached, answered with an error
 * status or sent a body that cannot be read. Callers tell the cases apart by subclass.
 */
public class ServerConnectionException extends Exception {
    /**
     * Bit 2 of mask leaves the message unset (null), as when only the underlying failure is
     * known.
     */
    public ServerConnectionException(Throwable cause, String message, int mask) {
        super((mask & 2) != 0 ? null : message, cause);
    }

    public ServerConnectionException(Throwable cause, String message) {
        super(message, cause);
    }
}
