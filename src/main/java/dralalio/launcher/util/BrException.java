package dralalio.launcher.util;

/**
 * A billing request came back with a failed result; callers retry it or treat it as missing data.
 */
public class BrException extends Exception {
    public BrException(String message) {
        super(message);
    }
}
