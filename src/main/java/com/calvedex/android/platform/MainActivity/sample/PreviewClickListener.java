/*
 * Starts sampling when the start overlay is tapped, first removing its own listener so later taps
 * do nothing until the overlay returns.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    PreviewClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.disableStartClick();
        fragment.startSampling();
    }
}
