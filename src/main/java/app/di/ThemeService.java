package app.di;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** The theme/haptics service (also bound as ServiceSeven); the list adapter and its touch callback are handed it. */
public class ThemeService implements ThemeStore, ServiceSeven {
    public final Context context;

    public ThemeService() {
        this(null);
    }

    public ThemeService(Context context) {
        this.context = context;
    }

    /** Plays the click feedback (the settings play it when haptic feedback is turned on). */
    public void performHapticFeedback() {
        Vibrator vibrator = this.context.getSystemService(Vibrator.class);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
