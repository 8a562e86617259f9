/*
 * Click handler for the whole timeout overlay; a tap restarts scanning through
 * PreviewFragment.showPreview.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class TimeoutViewClickListener implements View.OnClickListener {

    final PreviewFragment fragment;

    TimeoutViewClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPreview();
    }
}
