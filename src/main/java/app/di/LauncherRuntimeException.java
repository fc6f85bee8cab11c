/*
 * Unchecked Android runtime exception that carries only a message and holds no other state.
 */
package app.di;

import android.util.AndroidRuntimeException;

public final class LauncherRuntimeException extends AndroidRuntimeException {
    public LauncherRuntimeException(String message) {
        super(message);
    }
}
