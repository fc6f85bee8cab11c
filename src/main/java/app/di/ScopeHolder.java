package app.di;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/** Koin's root scope qualifier, which every module-level definition belongs to. */
public final class ScopeHolder {
    public static final Qualifier scope = ScopeRegistry.Companion.getRootScopeQualifier();

    private ScopeHolder() {}
}
