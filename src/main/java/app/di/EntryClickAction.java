package app.di;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

/**
 * Click action of one changelog tile: shows the entry on its own through the screen's dialog
 * manager (title, message with the article link when there is one, large image or animation).
 */
public final class EntryClickAction extends Lambda implements Function2 {

    public final SettingsComponent screen;
    public final ChangelogEntry entry;

    public EntryClickAction(SettingsComponent screen, ChangelogEntry entry) {
        super(2);
        this.screen = screen;
        this.entry = entry;
    }

    @Override
    public Object invoke(Object context, Object view) {
        DialogManager.DialogManagerDefaults.openDialogWithDefaults(
                screen.dialogManager, false, null, new EntryDialog(entry), 3, null);
        return Unit.INSTANCE;
    }

    /** Fills the dialog of one entry. */
    public static final class EntryDialog extends Lambda implements Function1 {
        public final ChangelogEntry entry;

        public EntryDialog(ChangelogEntry entry) {
            super(1);
            this.entry = entry;
        }

        @Override
        public Object invoke(Object dsl) {
            ViewDsl view = (ViewDsl) dsl;
            view.setTitle(entry.titleRes);
            if (entry.articleUrl != null) {
                view.setContextAction(entry.messageRes, entry.articleUrl);
            } else {
                ViewDsl.Defaults.setMessage$default(view, entry.messageRes, false, 2, null);
            }
            if (entry.largeImage != 0) {
                view.setLargeImageRes(entry.largeImage);
            }
            if (entry.animationRes != 0) {
                // A delayed animation waits to be started; otherwise it plays as soon as it shows.
                view.setAnimation(entry.animationRes, true, !entry.delayAnimation, entry.modifyAnimationView);
            }
            ViewDsl.Defaults.setPositiveButton$default(view, R.string.button_okay, 0, false, false, null, 30, null);
            return Unit.INSTANCE;
        }
    }
}
