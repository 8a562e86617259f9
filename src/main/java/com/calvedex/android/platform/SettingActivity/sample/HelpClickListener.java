/*
 * Click handler for the help icon that makes the sample fragment open its guide screen.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;

/**
 * Listener for help control
 */

class HelpClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    HelpClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openHelp();
    }
}
