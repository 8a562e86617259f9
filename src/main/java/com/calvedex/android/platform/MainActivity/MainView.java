package com.calvedex.android.platform.MainActivity;

import com.calvedex.android.utils.ValueCallback;

/**
 * <p>View of the main screen.</p>
 */

public interface MainView extends ValueCallback<MainPresenter> {
// -------------------------- OTHER METHODS --------------------------

    void openPage(int pageIndex);

    void openVerification();

    void openSettings();
}
