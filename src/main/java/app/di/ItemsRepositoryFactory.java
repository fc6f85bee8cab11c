/*
 * A Koin definition that builds the ItemsRepository: Koin calls it with the resolving scope and
 * the parameters, it fetches preferences, the item holder, the context and the custom icons from
 * that scope, and it constructs the repository from them.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemsRepositoryFactory extends Lambda implements Function2 {

    public static final ItemsRepositoryFactory INSTANCE = new ItemsRepositoryFactory();

    public ItemsRepositoryFactory() {
        // Arity 2 matches the scope and parameters Koin passes to invoke.
        super(2);
    }

    @Override
    public Object invoke(Object definition, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;

        scope = (Scope) definition;
        params = (ParametersHolder) parametersHolder;

        // Each lookup has no qualifier and no parameters, so it takes the scope's plain binding of
        // that type.
        PreferencesData preferences = (PreferencesData) scope.get(ClassRefs.keyOf(PreferencesData.class), null, null);
        ItemHolder labels = (ItemHolder) scope.get(ClassRefs.keyOf(ItemHolder.class), null, null);
        Context context = (Context) scope.get(ClassRefs.keyOf(Context.class), null, null);
        CustomIconRepository customIcons = (CustomIconRepository) scope.get(ClassRefs.keyOf(CustomIconRepository.class), null, null);

        return new ItemsRepository(preferences, labels, context, customIcons);
    }
}
