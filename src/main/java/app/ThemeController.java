package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.di.ThemeSettings;
import dralalio.launcher.R;
import dralalio.launcher.theming.BackgroundTintView;

/**
 * The home screen's look: dark or light as the look settings force it (else as the system is),
 * and the wallpaper tint behind the list when the tint setting is on.
 */
public final class ThemeController {
    public static final String KEY_TINT = "dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND";

    private final Context context;
    private final SharedPreferences prefs;
    private final ThemeSettings themeSource;

    public ThemeController(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        this.themeSource = new ThemeSettings(prefs);
    }

    /** The night mode of the launcher's DayNight theme that the dark background mode forces: dark, light, or the system's. */
    public static int nightMode(SharedPreferences prefs) {
        Boolean dark = new ThemeSettings(prefs).darkModeOverride();
        return dark == null ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    public boolean isDark() {
        Boolean forced = themeSource.darkModeOverride();
        if (forced != null) {
            return forced;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The tint colour for the background, transparent when the tint setting is off. */
    public int tintColor() {
        if (!prefs.getBoolean(KEY_TINT, true)) {
            return Color.TRANSPARENT;
        }
        return ContextCompat.getColor(context, isDark() ? R.color.home_tint_dark : R.color.home_tint_light);
    }

    public void apply(BackgroundTintView tintView) {
        tintView.setTintColor(tintColor());
    }
}
