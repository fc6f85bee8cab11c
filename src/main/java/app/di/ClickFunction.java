/*
 * Stateless two-argument function, shared through INSTANCE, that passes a click on a View to the
 * ClickableItem given as the second argument and returns Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class ClickFunction
        extends Lambda
        implements Function2 {


    public static final ClickFunction INSTANCE = new ClickFunction();

    public ClickFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object view, Object item) {
        View clickedView = (View) view;
        ((IconPickerAdapter.ClickableItem) item).onItemClick(clickedView);
        return Unit.INSTANCE;
    }
}
