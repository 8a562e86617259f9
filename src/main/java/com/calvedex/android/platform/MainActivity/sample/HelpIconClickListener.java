/*
 * Opens the guide screen when the help icon inside the occupation overlay is tapped.
 */
package com.calvedex.android.platform.MainActivity.sample;

import android.view.View;

class HelpIconClickListener implements View.OnClickListener {

    final SampleFragment fragment;

    HelpIconClickListener(SampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openHelpScreen();
    }
}
