package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds an ItemsRepository from four scope lookups, resolved in constructor-argument order.
 */
public final class ContextServiceFactory extends Lambda implements Function2 {

    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope scope;
        ParametersHolder params;

        scope = (Scope) p1;
        params = (ParametersHolder) p2;

        // Lookups run one after another, so a failing binding stops resolution before the later
        // ones and nothing is constructed.
        PreferencesData d1 = (PreferencesData) scope.get(ClassRefs.keyOf(PreferencesData.class), null, null);
        ItemHolder d2 = (ItemHolder) scope.get(ClassRefs.keyOf(ItemHolder.class), null, null);
        Context d3 = (Context) scope.get(ClassRefs.keyOf(Context.class), null, null);
        CustomIconRepository d4 = (CustomIconRepository) scope.get(ClassRefs.keyOf(CustomIconRepository.class), null, null);

        // Argument order must match the ItemsRepository constructor.
        return new ItemsRepository(d1, d2, d3, d4);
    }
}
