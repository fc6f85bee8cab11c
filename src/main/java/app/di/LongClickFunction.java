/*
 * Shared, stateless two-argument function that passes a long click to the ClickableItem given
 * second and returns that item's boxed boolean, which tells whether the press was consumed.
 */
package app.di;

import android.view.View;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LongClickFunction
        extends Lambda
        implements Function2 {

    public static final LongClickFunction INSTANCE = new LongClickFunction();

    public LongClickFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object view, Object item) {
        View clickedView = (View) view;
        return ((IconPickerAdapter.ClickableItem)
                item).onLongClick(clickedView);
    }
}
