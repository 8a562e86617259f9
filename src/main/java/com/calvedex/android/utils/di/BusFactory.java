package com.calvedex.android.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory producing the event bus from the module.
 */
public final class BusFactory implements Factory<EventBus> {
    private final AppModule module;

    public BusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * A new bus on every call; a null from the module throws.
     */
    @Override
    public EventBus get() {
        return Preconditions.checkNotNull(
                module.provideBus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventBus> create(AppModule module) {
        return new BusFactory(module);
    }
}
