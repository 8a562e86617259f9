/*
 * Starts sampling again when the occupation overlay itself is tapped, skipping the start overlay.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.view.View;

class OccupationViewClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    OccupationViewClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startSampling();
    }
}
