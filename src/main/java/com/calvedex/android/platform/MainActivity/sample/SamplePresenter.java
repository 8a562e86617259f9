/*
 * Joins ResultListener and CameraCallback into one presenter type for the sample screen.
 */
package com.calvedex.android.platform.MainActivity.sample;

import com.calvedex.android.utils.CameraCallback;
import com.calvedex.android.utils.ResultListener;

public interface SamplePresenter extends ResultListener, CameraCallback {
}
