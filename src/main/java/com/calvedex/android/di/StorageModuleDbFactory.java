package com.calvedex.android.di;

import com.calvedex.android.repository.PalmQueryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory producing the query service from the module.
 */
public final class StorageModuleDbFactory implements Factory {
    private final StorageModule module;

    public StorageModuleDbFactory(StorageModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object get() {
        return createDatabase();
    }

    /**
     * A new instance on every call; a null from the module throws.
     */
    public PalmQueryService createDatabase() {
        return Preconditions.checkNotNull(
                module.provideDatabase(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PalmQueryService> create(StorageModule module) {
        return new StorageModuleDbFactory(module);
    }
}
