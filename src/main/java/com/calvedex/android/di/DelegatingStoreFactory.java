package com.calvedex.android.di;

import com.calvedex.android.repository.PalmRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a DelegatingStore around the provided repository, then runs member injection on it.
 */
public final class DelegatingStoreFactory implements Factory {
    private final MembersInjector<DelegatingStore> lazyStore;
    private final Provider<PalmRepository> repositoryProvider;

    public DelegatingStoreFactory(
            MembersInjector<DelegatingStore> lazyStore,
            Provider<PalmRepository> repositoryProvider) {
        // Arguments are checked only when assertions are on.
        assert lazyStore != null;
        this.lazyStore = lazyStore;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return createStore();
    }

    public DelegatingStore createStore() {
        // Every call builds a new wrapper and asks the provider for a repository, so instances are
        // not shared.
        return MembersInjectors.injectMembers(lazyStore, new DelegatingStore(repositoryProvider.get()));
    }

    public static Factory<DelegatingStore> create(
            MembersInjector<DelegatingStore> lazyStore,
            Provider<PalmRepository> repositoryProvider) {
        return new DelegatingStoreFactory(lazyStore, repositoryProvider);
    }
}
