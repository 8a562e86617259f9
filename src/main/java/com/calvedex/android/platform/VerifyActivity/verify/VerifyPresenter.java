/*
 * Presenter contract for the verify screen, combining the result listener and camera listener
 * interfaces into one type.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import com.calvedex.android.utils.CameraListener;
import com.calvedex.android.utils.ResultListener;

public interface VerifyPresenter extends ResultListener, CameraListener {

}
