/*
 * Click handler for the question icon on the occupation overlay; it hides the preview and shows
 * the question fragment.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class OccupationQuestionClickListener implements View.OnClickListener {
    final PreviewFragment fragment;

    OccupationQuestionClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showQuestionFragment();
    }
}
