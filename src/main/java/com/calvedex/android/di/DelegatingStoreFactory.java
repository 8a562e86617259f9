/*
 * Builds DelegatingStore instances for the dependency graph. Each get or createStore call pulls a
 * repository from the provider, wraps it in a new DelegatingStore, then runs the members injector
 * on it before returning. Nothing is cached, so every call yields a distinct wrapper.
 */
package com.calvedex.android.di;

import com.calvedex.android.repository.PalmRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DelegatingStoreFactory implements Factory {
    private final MembersInjector<DelegatingStore> membersInjector;
    private final Provider<PalmRepository> repositoryProvider;

    public DelegatingStoreFactory(
            MembersInjector<DelegatingStore> membersInjector,
            Provider<PalmRepository> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return createStore();
    }

    public DelegatingStore createStore() {
        // Construction comes first and member injection second, so injected members are filled in
        // after the constructor has already stored the delegate.
        return MembersInjectors.injectMembers(membersInjector, new DelegatingStore(repositoryProvider.get()));
    }

    public static Factory<DelegatingStore> create(
            MembersInjector<DelegatingStore> membersInjector,
            Provider<PalmRepository> repositoryProvider) {
        return new DelegatingStoreFactory(membersInjector, repositoryProvider);
    }
}
