package com.calvedex.android.verify;

import android.content.Context;

import com.calvedex.android.repository.PalmQueryService;

/**
 * Builds a new PalmVerifyStore on each request from the context and repository providers, then
 * passes it to storeProvider.
 */
public final class PalmVerifyStoreFactory implements a.a.a_2<PalmVerifyStore> {
  private final a.a_2<PalmVerifyStore> storeProvider;
  private final b.a.a_2<Context> contextProvider;
  private final b.a.a_2<PalmQueryService> repositoryProvider;

  public PalmVerifyStoreFactory(
      a.a_2<PalmVerifyStore> storeProvider,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<PalmQueryService> repositoryProvider) {
    // These asserts run only when assertions are enabled, so a null provider otherwise surfaces at
    // first use.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static a.a.a_2<PalmVerifyStore> create(
          a.a_2<PalmVerifyStore> storeProvider,
          b.a.a_2<Context> contextProvider,
          b.a.a_2<PalmQueryService> repositoryProvider) {
    return new PalmVerifyStoreFactory(storeProvider, contextProvider, repositoryProvider);
  }

  /**
   * Every call builds a new store, which opens another database helper.
   */
  public PalmVerifyStore newStore() {
    return a.a.b_2.a(
        storeProvider,
        new PalmVerifyStore(
            contextProvider.b(),
                repositoryProvider.b()));
  }

  @Override
  public PalmVerifyStore b() {
    return newStore();
  }
}
