package dralalio.launcher.util;

/**
 * Thrown by a switch or when over a closed set of values (layout ids, view types, shape ids, action
 * types ...) that meets a value it has no branch for. The message names the value.
 */
public class SwitchCaseException extends IllegalStateException {
    public SwitchCaseException(Object value) {
        super("Unhandled case: " + value);
    }
}
