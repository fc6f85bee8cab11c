package app.di;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Turns a single-choice callback (sheet, id) into the sheet's selection callback (sheet, ids): it
 * hands on the first selected id and stays silent when nothing is selected.
 */
public final class SelectionWrapper implements Function2<Object, Object, Unit> {
    public final Function2<Object, Object, ?> callback;

    public SelectionWrapper(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object sheet, Object ids) {
        Collection<?> selected = (Collection<?>) ids;
        if (!selected.isEmpty()) {
            this.callback.invoke(sheet, selected.iterator().next());
        }
        return Unit.INSTANCE;
    }
}
