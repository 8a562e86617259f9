/*
 * Click handler for recapture: it resumes the stopped camera preview, then returns to the loading
 * view so that frames are processed again.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;

/**
 * Listener for re-capturing control
 */

class RestartClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    RestartClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cameraPreview.resumePreview();
        fragment.showLoading();
    }
}
