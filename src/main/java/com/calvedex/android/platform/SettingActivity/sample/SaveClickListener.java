/*
 * Click handler for saving a captured sample: it calls the presenter's onStart, records page args
 * for the next page log, then pops the back stack to leave the capture screen.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;

import com.calvedex.android.utils.PageUtils;

/**
 * Listener for saving frame control
 */

class SaveClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    SaveClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.onStart();
        fragment.activity.setPvLog(PageUtils.newPageArgs(3, 1001, 21000));
        fragment.getFragmentManager().popBackStack();
    }
}
