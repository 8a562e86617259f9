/*
 * Turns StorageModule.provideStore into a provider. Each get or createStore call takes a Context
 * from the context provider, asks the module for a repository and returns it. Nothing is cached
 * here, so each call goes back to the module.
 */
package com.calvedex.android.di;

import android.content.Context;

import com.calvedex.android.repository.PalmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModuleStoreFactory implements Factory {
    private final StorageModule module;
    private final Provider<Context> contextProvider;

    public StorageModuleStoreFactory(
            StorageModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createStore();
    }

    public PalmRepository createStore() {
        // A null from the module fails here with a NullPointerException carrying this message, so
        // it never reaches consumers.
        return Preconditions.checkNotNull(
                module.provideStore(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PalmRepository> create(
            StorageModule module, Provider<Context> contextProvider) {
        return new StorageModuleStoreFactory(module, contextProvider);
    }
}
