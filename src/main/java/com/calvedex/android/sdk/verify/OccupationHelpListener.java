/*
 * Click handler for the help icon on the occupation view; it opens the guide pages through
 * PreviewFragment.showHelpPage.
 */
package com.calvedex.android.sdk.verify;

import android.view.View;

class OccupationHelpListener implements View.OnClickListener {
    final PreviewFragment fragment;

    OccupationHelpListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHelpPage();
    }
}
