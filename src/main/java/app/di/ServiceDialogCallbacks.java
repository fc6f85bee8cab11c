package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * What the accessibility-service dialogs (AccessibilityDialogs) do when the user accepts them.
 */
public interface ServiceDialogCallbacks {

    /**
     * Opens the system accessibility settings, where the launcher's service is turned off and on
     * again; a device without that screen gets the unknown-error toast.
     */
    ServiceDialogCallbacks DEFAULT = context -> {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, dralalio.launcher.R.string.error_unknown, context, 0);
        }
    };

    void onAccept(Context context);
}
