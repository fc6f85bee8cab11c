package app.di;

import android.widget.Toast;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's media player switch: shows or hides the player while one is playing. */
public final class MediaPlayerClickListener extends Lambda implements Function2 {
    public final boolean isActive;
    public final Session settingsHost;
    public final SelectionSheet.SheetBuilder sheetBuilder;

    public MediaPlayerClickListener(boolean isActive, Session settingsHost, SelectionSheet.SheetBuilder sheetBuilder) {
        super(2);
        this.isActive = isActive;
        this.settingsHost = settingsHost;
        this.sheetBuilder = sheetBuilder;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // The switch can only be on while a player plays; without one the tap says when it shows.
        if (!this.isActive) {
            Toast.makeText(this.sheetBuilder.context, R.string.pref_media_player_summary, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        boolean enabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true);
        this.settingsHost.preferences.edit().putBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", !enabled).apply();
        return Unit.INSTANCE;
    }
}
