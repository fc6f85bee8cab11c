package app.di;

import android.content.Intent;
import android.view.View;

/** Launch-intent helpers of the settings rows that open other apps. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Readies a link intent to start from the tapped view: the task flags (bit 0 of mask takes the
     * default task-on-home) and the view's bounds as the source, the same steps as
     * MiscUtils.setSourceBoundsFor.
     */
    public static void prepareLaunchIntent(Intent intent, boolean taskOnHome, int mask, View view) {
        MiscUtils.setSourceBoundsFor(intent, taskOnHome, mask, view);
    }
}
