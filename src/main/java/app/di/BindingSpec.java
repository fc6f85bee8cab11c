package app.di;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;

/** Koin's BeanDefinition, built from its parts; the kind comes as an int (its ordinal + 1). */
public final class BindingSpec<T> {
    public final BeanDefinition<T> definition;

    public BindingSpec(Qualifier scopeQualifier, KClass<?> primaryType, Qualifier qualifier,
            Function2 definition, int kind, List<? extends KClass<?>> secondaryTypes) {
        this.definition = new BeanDefinition<T>(scopeQualifier, primaryType, qualifier, definition,
                Kind.values()[kind - 1], secondaryTypes);
    }
}
