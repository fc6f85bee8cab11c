package app.di;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Tells the user that something failed (a short toast with a string resource) and reports the
 * throwable to the log. Callers use several names for each of the two actions.
 */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {}

    public static void showError(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageRes) {
        showError(context, messageRes);
    }

    public static void showToast(Context context, int messageRes) {
        showError(context, messageRes);
    }

    /** Logs the throwable with its stack trace; without a message the throwable's own is used. */
    public static void report(Throwable throwable, String message) {
        Log.e(TAG, message != null ? message : String.valueOf(throwable.getMessage()), throwable);
    }

    public static void log(Throwable throwable, String message) {
        report(throwable, message);
    }

    public static void logException(Throwable throwable, String message) {
        report(throwable, message);
    }

    public static void logError(Throwable throwable, String message) {
        report(throwable, message);
    }
}
