/*
 * Handles the restart button: it resumes the preview that the success overlay stopped, then runs
 * sampling again.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.view.View;

class RestartClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    RestartClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.preview.resumePreview();
        fragment.startSampling();
    }
}
