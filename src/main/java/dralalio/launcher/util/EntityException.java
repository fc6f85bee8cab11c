package dralalio.launcher.util;

/**
 * An entity (such as an app row) cannot be built because a required part of it is missing.
 */
public class EntityException extends RuntimeException {
    /**
     * Bit 2 of mask leaves the cause unset.
     */
    public EntityException(String message, Throwable cause, int mask) {
        super(message, (mask & 2) != 0 ? null : cause);
    }
}
