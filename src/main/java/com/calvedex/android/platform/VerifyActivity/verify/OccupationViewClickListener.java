/*
 * Click handler for the whole occupation overlay; a tap restarts scanning through
 * PreviewFragment.showPreview.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class OccupationViewClickListener implements View.OnClickListener {

    final PreviewFragment fragment;

    OccupationViewClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPreview();
    }
}
