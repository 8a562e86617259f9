package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;

/**
 * Listener for start capturing control
 */

class StartClickListener implements View.OnClickListener {

    /**
     * Holds the fragment it was created for; onClick delegates to it.
     */
    final SampleFragment fragment;

    StartClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // disable my click listener to
        // prevent multiple actions of switching to loading view
        fragment.disableStartClick();

        fragment.showLoading();
    }
}
