/*
 * Dagger factory for PalmVerifyStore whose get delegates to newStore, so every call yields a
 * separate store with its own database wrapper and chosen question pair; nothing is cached.
 */
package com.calvedex.android.verify;

import android.content.Context;

import com.calvedex.android.repository.UpdateService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new PalmVerifyStore on each request from the context and update service providers, then
 * passes it to membersInjector.
 */
public final class PalmVerifyStoreFactory implements Factory<PalmVerifyStore> {
  private final MembersInjector<PalmVerifyStore> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<UpdateService> updateServiceProvider;

  public PalmVerifyStoreFactory(
      MembersInjector<PalmVerifyStore> membersInjector,
      Provider<Context> contextProvider,
      Provider<UpdateService> updateServiceProvider) {
    // These checks run only when assertions are enabled; without them a null provider fails only
    // once get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert updateServiceProvider != null;
    this.updateServiceProvider = updateServiceProvider;
  }

  /**
   * Static entry point that only forwards to the constructor.
   */
  public static Factory<PalmVerifyStore> create(
          MembersInjector<PalmVerifyStore> membersInjector,
          Provider<Context> contextProvider,
          Provider<UpdateService> updateServiceProvider) {
    return new PalmVerifyStoreFactory(membersInjector, contextProvider, updateServiceProvider);
  }

  public PalmVerifyStore newStore() {
    // The store is constructed first, then membersInjector fills its injectable members, and that
    // same instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PalmVerifyStore(
            contextProvider.get(),
                updateServiceProvider.get()));
  }

  @Override
  public PalmVerifyStore get() {
    return newStore();
  }
}
