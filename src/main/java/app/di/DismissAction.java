package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The okay button of the top-apps recap without an article: the recap counts as seen.
 */
public class DismissAction extends Lambda implements Function1 {
    public final YearlyTipManager owner;

    public DismissAction(YearlyTipManager owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object view) {
        this.owner.markTipShown();
        return Unit.INSTANCE;
    }
}
