package dralalio.launcher.util;

/**
 * The server answered, but its body is missing or cannot be decoded.
 */
public class InvalidServerResponse extends ServerConnectionException {
    public InvalidServerResponse(Throwable cause, String message) {
        super(cause, message);
    }

    /**
     * Bit 2 of mask leaves the message unset, as when the decoding failure says enough.
     */
    public InvalidServerResponse(Throwable cause, String message, int mask) {
        super(cause, message, mask);
    }
}
