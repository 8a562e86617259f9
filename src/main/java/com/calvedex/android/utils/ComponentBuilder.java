/*
 * Builds a ComponentProviderImpl, supplying a default AppModule when none is set; obtained through
 * ComponentProviderImpl.builder().
 */
package com.calvedex.android.utils;

import com.calvedex.android.utils.di.AppModule;

public final class ComponentBuilder {
    AppModule module;

    ComponentBuilder() {
    }

    public ComponentProvider build() {
        if (module == null) {
            this.module = new AppModule();
        }
        return new ComponentProviderImpl(this);
    }
}
