/*
 * Click handler for the question icon on the timeout overlay; it hides the preview and shows the
 * question fragment.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class TimeoutQuestionClickListener implements View.OnClickListener {
    final PreviewFragment fragment;

    TimeoutQuestionClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showQuestionFragment();
    }
}
