package com.calvedex.android.platform.SettingActivity.sample;

import com.calvedex.android.utils.CameraCallback;
import com.calvedex.android.utils.ResultListener;

/**
 * A presenter that sends instructions to its view.
 */

public interface SamplePresenter extends ResultListener, CameraCallback {
}
