/*
 * Forwards a tap on the "my safe" entry to the presenter as page index 1, which
 * MainFragment.openPage maps to MySafeActivity.
 */
package com.calvedex.android.platform.MainActivity;

import android.view.View;

class MySafeClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MySafeClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.requestPage(1);
    }
}
