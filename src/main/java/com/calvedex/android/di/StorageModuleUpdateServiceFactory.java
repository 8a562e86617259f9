/*
 * Adapts StorageModule's provideUpdateService to a dagger Factory, which ApplicationComponent gets
 * through create; every get() asks the module again, with no caching.
 */
package com.calvedex.android.di;

import com.calvedex.android.repository.UpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModuleUpdateServiceFactory implements Factory {
    private final StorageModule module;

    public StorageModuleUpdateServiceFactory(StorageModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object get() {
        return createUpdateService();
    }

    public UpdateService createUpdateService() {
        // A null from the module fails here with this message instead of being handed out.
        return Preconditions.checkNotNull(
                module.provideUpdateService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UpdateService> create(StorageModule module) {
        return new StorageModuleUpdateServiceFactory(module);
    }
}
