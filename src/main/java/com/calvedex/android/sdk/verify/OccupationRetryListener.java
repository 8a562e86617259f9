/*
 * Click handler for the whole occupation view; a tap goes back to scanning through
 * PreviewFragment.showCameraPreview.
 */
package com.calvedex.android.sdk.verify;

import android.view.View;

class OccupationRetryListener implements View.OnClickListener {
    final PreviewFragment fragment;

    OccupationRetryListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCameraPreview();
    }
}
