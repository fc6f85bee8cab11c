package app.di;

import org.koin.core.module.Module;

/** The Koin module that a compiled module { single { ... } } body fills. */
public final class Registry {
    public final Module module;

    public Registry(Module module) {
        this.module = module;
    }

    /** True for a module declared with createdAtStart: its singletons are made when Koin starts. */
    public boolean isEager() {
        return module.get_createdAtStart();
    }

    public void addBinding(Binding binding) {
        module.prepareForCreationAtStart(binding.factory);
    }
}
