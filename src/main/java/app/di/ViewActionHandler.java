package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class ViewActionHandler extends Lambda implements Function1 {
    public final SelectionSheet<ListItem>.SheetBuilder $tipClickHandler;
    public final YearlyTipManager owner;
    public final String label;

    public ViewActionHandler(YearlyTipManager yearlyTipManager, SelectionSheet<ListItem>.SheetBuilder target,
            String label) {
        super(1);
        this.owner = yearlyTipManager;
        this.$tipClickHandler = target;
        this.label = label;
    }

    @Override
    public Object invoke(Object o) {
        // The clicked view is unused.
        View view = (View) o;
        this.owner.markTipShown();
        Observer.dispatch(this.$tipClickHandler.context, this.label);
        return Unit.INSTANCE;
    }
}
