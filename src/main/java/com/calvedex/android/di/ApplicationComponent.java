package com.calvedex.android.di;

import android.content.Context;

import com.calvedex.android.repository.UpdateService;
import com.calvedex.android.repository.PalmRepository;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.verify.PalmVerifyStoreFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The application's component: wires the factories of StorageModule, DelegatingStore and
 * PalmVerifyStore to the application context, and hands out one store of each kind.
 */
public final class ApplicationComponent {
    private final Provider<DelegatingStore> delegatingStoreProvider;
    private final Provider<PalmVerifyStore> palmVerifyStoreProvider;

    private ApplicationComponent(Context context) {
        Provider<Context> contextProvider = InstanceFactory.create(context);
        StorageModule storageModule = new StorageModule();
        Provider<PalmRepository> storeProvider =
                StorageModuleStoreFactory.create(storageModule, contextProvider);
        Provider<UpdateService> updateServiceProvider = StorageModuleUpdateServiceFactory.create(storageModule);
        this.delegatingStoreProvider = DoubleCheck.provider(DelegatingStoreFactory.create(
                MembersInjectors.<DelegatingStore>noOp(), storeProvider));
        this.palmVerifyStoreProvider = DoubleCheck.provider(PalmVerifyStoreFactory.create(
                MembersInjectors.<PalmVerifyStore>noOp(), contextProvider, updateServiceProvider));
    }

    public static ApplicationComponent create(Context context) {
        return new ApplicationComponent(context);
    }

    /**
     * The palm records and security questions store; the same instance on every call.
     */
    public PalmVerifyStore getVerifyStore() {
        return palmVerifyStoreProvider.get();
    }

    /**
     * The folders and entries store; the same instance on every call.
     */
    public DelegatingStore getSafeStore() {
        return delegatingStoreProvider.get();
    }
}
