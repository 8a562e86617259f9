/*
 * Presenter contract the fragment calls: settings come in through onResult, camera frames through
 * onFrame and capture starts through onStart.
 */
package com.calvedex.android.sdk.verify;

import com.calvedex.android.utils.CameraListener;
import com.calvedex.android.utils.ResultListener;

public interface PreviewPresenter extends ResultListener, CameraListener{
    @Override
    void onFrame(byte[] data, int width, int height);
    @Override
    void onStart();
}
