/*
 * Contract MainActivity uses to attach the application and ask about an update, plus page,
 * verification and settings requests.
 */
package com.calvedex.android.platform.MainActivity;

import android.os.Bundle;

import com.calvedex.android.PBApplication;
import com.calvedex.android.utils.ResultListener;

/**
 * <p>Checks for update and launches the app.</p>
 */

public interface MainPresenter extends ResultListener {
// -------------------------- OTHER METHODS --------------------------

    void requestPage(int pageIndex);

    void onVerificationResult(int resultCode, Bundle extras);

    void attachApp(PBApplication application);

    void openSettings();

    /**
     * MainActivity shows the update dialog only when this is true, using the URL and message
     * below.
     */
    boolean hasUpdate();

    String getUpdateUrl();

    String getUpdateMessage();
}
