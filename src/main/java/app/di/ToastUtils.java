package app.di;

import android.content.Context;
import android.widget.Toast;

/** Shows a string resource as a toast. */
public final class ToastUtils {
    private ToastUtils() {}

    /**
     * Shows the text of {@code messageRes} (read from {@code context}) in a toast made from
     * {@code toastContext}; {@code duration} is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, int messageRes, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(messageRes), duration).show();
    }

    public static void show(Context context, int messageRes, Context toastContext, int duration) {
        showToast(context, messageRes, toastContext, duration);
    }
}
