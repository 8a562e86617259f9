/*
 * Click handler for the help icon on the timeout view; it opens the guide pages through
 * PreviewFragment.showHelpPage.
 */
package com.calvedex.android.sdk.verify;

import android.view.View;

class TimeoutHelpListener implements View.OnClickListener {
    final PreviewFragment fragment;

    TimeoutHelpListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHelpPage();
    }
}
