package com.calvedex.android.di;

import android.content.Context;

import com.calvedex.android.database.SafeStoreImpl;
import com.calvedex.android.remote.api.RetrofitUpdateService;
import com.calvedex.android.repository.UpdateService;
import com.calvedex.android.repository.PalmRepository;

/**
 * Supplies the local store and the remote update service.
 */
public class StorageModule {
    PalmRepository provideStore(Context context) {
        return new SafeStoreImpl(context);
    }

    /**
     * The update service is backed by RetrofitUpdateService.
     */
    UpdateService provideUpdateService() {
        return new RetrofitUpdateService();
    }
}
