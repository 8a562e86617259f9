/*
 * Click handler that switches the sample fragment to its loading view, where continuous frame
 * capture with the flash runs.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;

/**
 * Listener for capturing control
 */

class CaptureClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    CaptureClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
    }
}
