/*
 * Handles the save button on the success overlay: it tells the presenter to start, then switches
 * to the question setup screen.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    SaveClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.onStart();
        fragment.openQuestionSetup();
    }
}
