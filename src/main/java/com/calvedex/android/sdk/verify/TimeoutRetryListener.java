/*
 * Click handler for the whole timeout view; a tap resumes scanning through
 * PreviewFragment.showCameraPreview without resetting the timeout count.
 */
package com.calvedex.android.sdk.verify;

import android.view.View;

class TimeoutRetryListener implements View.OnClickListener {
    final PreviewFragment fragment;

    TimeoutRetryListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCameraPreview();
    }
}
