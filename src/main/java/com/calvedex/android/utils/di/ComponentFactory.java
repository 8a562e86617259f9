package com.calvedex.android.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory producing the event bus from the module.
 */
public final class ComponentFactory implements Factory<AppComponent> {
    private final AppModule module;

    public ComponentFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * A new bus on every call; a null from the module throws.
     */
    @Override
    public AppComponent get() {
        return Preconditions.checkNotNull(
                module.provideComponent(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppComponent> create(AppModule module) {
        return new ComponentFactory(module);
    }
}
