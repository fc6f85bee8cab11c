package app.di;

import org.koin.core.module.Module;

/** The Koin module that a module { single { ... } } body written out in Java (BindingRegistrar) fills. */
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
