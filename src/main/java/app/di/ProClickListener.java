package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's Pro row: opens the purchase screen of its offer. */
public final class ProClickListener extends Lambda implements Function2 {
    public final PurchaseUi.Promo promo;

    public ProClickListener(PurchaseUi.Promo promo) {
        super(2);
        this.promo = promo;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        this.promo.open.invoke();
        return Unit.INSTANCE;
    }
}
