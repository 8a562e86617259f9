/*
 * Click handler for the help icon on the occupation overlay; it opens the guide through
 * PreviewFragment.showGuide.
 */
package com.calvedex.android.platform.VerifyActivity.verify;

import android.view.View;

class OccupationHelpClickListener implements View.OnClickListener {
    final PreviewFragment fragment;

    OccupationHelpClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGuide();
    }
}
