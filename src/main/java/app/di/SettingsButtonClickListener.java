/*
 * Opens the settings window when the home-widget sheet's settings row is clicked. invoke ignores
 * both of its arguments and starts SettingsActivity from the context of the sheet builder it was
 * created with.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's settings row: opens the launcher settings. */
public final class SettingsButtonClickListener extends Lambda implements Function2 {
    public final Session settingsHost;
    public final SelectionSheet.SheetBuilder sheetBuilder;

    public SettingsButtonClickListener(Session settingsHost, SelectionSheet.SheetBuilder sheetBuilder) {
        super(2);
        this.settingsHost = settingsHost;
        this.sheetBuilder = sheetBuilder;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        Context from = this.sheetBuilder.context;
        Intent intent = new Intent(from, SettingsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, so the flag is added only in that case.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return Unit.INSTANCE;
    }
}
