package app.di;

import android.content.Context;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/** Opens what a Sesame search result points at, through the Sesame bridge. */
public final class SesameShortcutOpener {
    private final Context context;

    public SesameShortcutOpener(Context context) {
        this.context = context;
    }

    /** Opens shortcut; a shortcut nothing can open is told to the user. */
    public void openShortcut(SesameShortcut shortcut) {
        if (!SesameFrontend.openShortcut(context, shortcut)) {
            ToastUtils.show(context, dralalio.launcher.R.string.error_app_not_available, context, 0);
        }
    }
}
