package app.di;

import android.widget.Toast;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's clock row while a widget has taken the clock's place: tells why it cannot be switched. */
public final class ShowClockDisabledClickListener extends Lambda implements Function2 {
    public final SelectionSheet.SheetBuilder sheetBuilder;

    public ShowClockDisabledClickListener(SelectionSheet.SheetBuilder sheetBuilder) {
        super(2);
        this.sheetBuilder = sheetBuilder;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // The clock cannot be switched while a widget shows it; the tap says so.
        Toast.makeText(this.sheetBuilder.context, R.string.pref_show_clock_summary_disabled_by_widget, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
