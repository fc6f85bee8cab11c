/*
 * One-argument Kotlin lambda that, when invoked, first marks the tip as shown on its
 * YearlyTipManager and then dispatches the stored url through WebLinks using the sheet builder's
 * context. It returns Unit. An argument that is not a View throws ClassCastException.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class ViewActionHandler extends Lambda implements Function1 {
    public final SelectionSheet<ListItem>.SheetBuilder sheet;
    public final YearlyTipManager owner;
    public final String url;

    public ViewActionHandler(YearlyTipManager yearlyTipManager, SelectionSheet<ListItem>.SheetBuilder sheet,
            String url) {
        super(1);
        this.owner = yearlyTipManager;
        this.sheet = sheet;
        this.url = url;
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        this.owner.markTipShown();
        WebLinks.dispatch(this.sheet.context, this.url);
        return Unit.INSTANCE;
    }
}
