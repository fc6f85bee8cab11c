/*
 * Supplies a Koin definition body that resolves a ListItem.Entry and a ListSource from the given
 * scope and wraps both in a new ListHolder on every call.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ListFactory extends Lambda implements Function2 {

    public static final ListFactory INSTANCE = new ListFactory();

    public ListFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ListHolder.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Lookups run in constructor argument order; a missing default binding for either type
        // makes Koin throw before ListHolder is created.
        ListItem.Entry entry          = (ListItem.Entry)                  scopeContext.get(ClassRefs.keyOf(ListItem.Entry.class),                null, null);
        ListSource          source = (ListSource)     scopeContext.get(ClassRefs.keyOf(ListSource.class), null, null);
        return new ListHolder(entry, source);
    }
}
