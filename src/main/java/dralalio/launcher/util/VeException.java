package dralalio.launcher.util;

/**
 * An account validation failed; code says why (4: other credentials are already stored).
 */
public class VeException extends Exception {
    public final int code;

    public VeException(int code, Throwable cause) {
        super("Validation failed with code " + code, cause);
        this.code = code;
    }
}
