package com.calvedex.android.platform.MainActivity;

import android.os.Bundle;

import com.calvedex.android.PBApplication;
import com.calvedex.android.utils.ResultListener;

/**
 * <p>Checks for update and launches the app.</p>
 */

public interface MainPresenter extends ResultListener {
// -------------------------- OTHER METHODS --------------------------

    void setImageIndex(int index);

    void showFragment(int fragIndex, Bundle args);

    void attachApp(PBApplication application);

    void launch();

    boolean hasUpdate();

    String getUpdateUrl();

    String getUpdateMessage();
}
