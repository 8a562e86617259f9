/*
 * Forwards the begin button's tap to WelcomeFragment.openGuide.
 */
package com.calvedex.android.platform.MainActivity.guide;

import android.view.View;

/**
 * Installed on the begin button by WelcomeFragment.onViewCreated, one per inflated welcome view.
 */
class WelcomeClickListener implements View.OnClickListener {
    final WelcomeFragment welcome;

    WelcomeClickListener(WelcomeFragment welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored, and each tap runs openGuide again.
        welcome.openGuide();
    }
}
