package com.calvedex.android.di;

import android.content.Context;

import com.calvedex.android.database.SafeStoreImpl;
import com.calvedex.android.remote.api.RetrofitEntryApi;
import com.calvedex.android.repository.PalmQueryService;
import com.calvedex.android.repository.PalmRepository;

/**
 * Supplies the local store and the remote query service.
 */
public class StorageModule {
    PalmRepository provideStore(Context context) {
        return new SafeStoreImpl(context);
    }

    /**
     * The query service is backed by RetrofitEntryApi.
     */
    PalmQueryService provideDatabase() {
        return new RetrofitEntryApi();
    }
}
