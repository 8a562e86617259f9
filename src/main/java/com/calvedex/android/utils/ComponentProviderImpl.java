package com.calvedex.android.utils;

import com.calvedex.android.utils.di.AppComponent;
import com.calvedex.android.utils.di.ComponentFactory;

/**
 * Gives access to the AppComponent through a provider built from the builder's module.
 */
public final class ComponentProviderImpl implements ComponentProvider {
    private javax.inject.Provider<AppComponent> componentProvider;

    ComponentProviderImpl(final ComponentBuilder builder) {
        assert builder != null;
        initProvider(builder);
    }

    private void initProvider(final ComponentBuilder builder) {
        componentProvider =
                dagger.internal.DoubleCheck.provider(ComponentFactory.create(builder.module));
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Uses the default AppModule, as ComponentBuilder.build() supplies one when none is set.
     */
    public static ComponentProvider create() {
        return builder().build();
    }

    @Override
    public AppComponent getComponent() {
        return componentProvider.get();
    }
}
