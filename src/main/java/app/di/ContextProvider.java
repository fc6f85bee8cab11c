package app.di;

import android.content.ComponentCallbacks;
import android.widget.EditText;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

/**
 * Helpers under one name: the Koin container of an Android component, an edit
 * field's text, a plan's prices, and the screens' deferred lookup of the list controller (the
 * Payload's lazy).
 */
public class ContextProvider extends Lambda<ListScreenController> implements Function0<ListScreenController> {
    public final Scope scope;

    public ContextProvider(Scope scope) {
        super(0);
        this.scope = scope;
    }

    /** Resolved on first use, after the list controller (which the Payload is built for) exists. */
    @Override
    public ListScreenController invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null);
    }

    /** The Koin container the component resolves its dependencies from. */
    public static Koin getKoin(ComponentCallbacks component) {
        return ComponentCallbackExtKt.getKoin(component);
    }

    /** The field's current text; an empty string when it holds none. */
    public static String textOf(EditText field) {
        return String.valueOf(field.getText() != null ? field.getText() : "");
    }

    /** The free period the plan's offer starts with (ISO-8601), or null. */
    public static String periodString(Sku sku) {
        return sku.freeTrialPeriod;
    }

    /** The currency of the plan's price: the one-time price's, else the recurring price's. */
    public static String currencyCode(Sku sku) {
        return sku.pricing != null ? sku.pricing.currencyCode : sku.recurring.currencyCode;
    }

    /** The store's formatted price of the plan: the one-time price, else the recurring price. */
    public static String formattedPrice(Sku sku) {
        return sku.pricing != null ? sku.pricing.formattedPrice : sku.recurring.formattedPrice;
    }

    /** The recurring price of a subscription plan, or null for a one-time plan. */
    public static Sku.Period period(Sku sku) {
        return sku.recurring;
    }

    /** The amount of a recurring price in micros. */
    public static long amount(Sku.Period period) {
        return period.amountMicros;
    }
}
