/*
 * Creates event bus providers: each create() call builds a new provider from the builder's module,
 * and each provider hands back one cached bus.
 */
package com.calvedex.android.utils;

import com.calvedex.android.utils.di.EventBus;
import com.calvedex.android.utils.di.BusFactory;

/**
 * Gives access to the EventBus through a provider built from the builder's module.
 */
public final class ComponentProviderImpl implements ComponentProvider {
    /**
     * DoubleCheck memoizes the factory, so every get on this provider returns the same instance,
     * created on the first call.
     */
    private javax.inject.Provider<EventBus> busProvider;

    ComponentProviderImpl(final ComponentBuilder builder) {
        assert builder != null;
        initProvider(builder);
    }

    private void initProvider(final ComponentBuilder builder) {
        busProvider =
                dagger.internal.DoubleCheck.provider(BusFactory.create(builder.module));
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public static ComponentProvider create() {
        return builder().build();
    }

    @Override
    public EventBus getBus() {
        return busProvider.get();
    }
}
