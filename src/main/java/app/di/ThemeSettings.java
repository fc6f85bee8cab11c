package app.di;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.view.View;

import java.lang.ref.WeakReference;

import dralalio.launcher.R;

/**
 * The launcher's theme source: whether the look settings force dark or light (DARK_BACKGROUND_MODE
 * "dark" / "light") or follow the system (any other value, or none).
 */
public class ThemeSettings {
    public static final String KEY_DARK_BACKGROUND = "dralalio.launcher.key.DARK_BACKGROUND_MODE";
    public static final String KEY_DARK_TEXT = "dralalio.launcher.key.DARK_TEXT_MODE";
    public static final String KEY_BLACK = "dralalio.launcher.key.USE_BLACK_AS_DARK_THEME";
    public static final String KEY_MATERIAL_YOU = "dralalio.launcher.key.USE_MATERIAL_YOU_COLORS";

    private final SharedPreferences prefs;
    /** The look settings' summaries and sheets need it; the home screen's theme reads only the mode. */
    private final Context context;

    public ThemeSettings(SharedPreferences prefs) {
        this(null, prefs);
    }

    public ThemeSettings(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /** TRUE for a forced dark theme, FALSE for a forced light one, null to follow the system. */
    public Boolean darkModeOverride() {
        String mode = prefs.getString(KEY_DARK_BACKGROUND, null);
        if ("dark".equals(mode)) {
            return Boolean.TRUE;
        }
        if ("light".equals(mode)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /** The theme the launcher's windows are drawn with. */
    public int getThemeResId() {
        return app.ThemeProvider.INSTANCE.themeResId();
    }

    /** Whether the launcher is dark: as forced in the look settings, else as the system is. */
    public boolean isDarkTheme() {
        Boolean dark = darkModeOverride();
        if (dark != null) {
            return dark;
        }
        return context != null && (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** The summary of the background colour mode row: the forced mode or the system's, then black and wallpaper colours when on. */
    public String backgroundColorMode() {
        Boolean dark = darkModeOverride();
        StringBuilder summary = new StringBuilder(context.getString(dark == null ? R.string.color_mode_system
            : dark ? R.string.color_mode_dark : R.string.color_mode_light));
        if (dark != Boolean.FALSE && prefs.getBoolean(KEY_BLACK, false)) {
            summary.append(", ").append(context.getString(R.string.color_mode_black));
        }
        if (prefs.getBoolean(KEY_MATERIAL_YOU, false)) {
            summary.append(", ").append(context.getString(R.string.color_mode_wallpaper_colors));
        }
        return summary.toString();
    }

    /** The summary of the text colour row: light or dark text on the wallpaper, or chosen from it (the default). */
    public String darkTextMode() {
        String mode = prefs.getString(KEY_DARK_TEXT, null);
        return context.getString("dark".equals(mode) ? R.string.text_color_dark
            : "light".equals(mode) ? R.string.text_color_light : R.string.text_color_auto);
    }

    /** Opens the system's wallpaper choice from the tapped view. */
    public void openPicker(View view) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), context.getString(R.string.pref_wallpapers));
        Bundle options = ActivityOptionsHelper.makeOptions(view);
        view.getContext().startActivity(intent, options != null ? options : ActivityOptionsHelper.defaultOptions(view.getContext()));
    }

    /**
     * Shows the background colour sheet for the resumed window (ref): follow the system, light or
     * dark; the pick is stored at once.
     */
    public void bindReference(DialogManager dialogManager, WeakReference<?> ref) {
        dialogManager.openSheet(new ColorModeSheet(this, false));
    }

    /** Shows the sheet of the text colour on the wallpaper: chosen from it, light or dark. */
    public void updateTextColor(DialogManager dialogManager) {
        dialogManager.openSheet(new ColorModeSheet(this, true));
    }

    /** Stores the mode picked in a colour sheet under its key. */
    public void store(boolean textSheet, String mode) {
        prefs.edit().putString(textSheet ? KEY_DARK_TEXT : KEY_DARK_BACKGROUND, mode).apply();
    }

    /** The stored mode of a sheet: "system"/"auto" when none is stored. */
    public String storedMode(boolean textSheet) {
        String mode = prefs.getString(textSheet ? KEY_DARK_TEXT : KEY_DARK_BACKGROUND, null);
        return mode != null ? mode : textSheet ? "auto" : "system";
    }

    /** Told when a theme setting changes, with the setting's key. */
    public interface SessionListener extends LlmClient.SessionListener {
    }

    /** Tells listener of each change of the theme settings (the keys above). */
    public void addListener(SessionListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener changes = (p, key) -> {
            if (KEY_DARK_BACKGROUND.equals(key) || KEY_DARK_TEXT.equals(key) || KEY_BLACK.equals(key) || KEY_MATERIAL_YOU.equals(key)) {
                listener.onSessionEvent(new SessionEvent(key));
            }
        };
        themeListeners.add(changes);
        prefs.registerOnSharedPreferenceChangeListener(changes);
    }

    /** Held here: the preferences keep their listeners only weakly. */
    private final java.util.List<SharedPreferences.OnSharedPreferenceChangeListener> themeListeners = new java.util.ArrayList<>();
}
