/*
 * Sends the second account row to verifyForThirdItem, which asks for verification before its page
 * opens; the presenter is read when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class ThirdClickListener implements Refreshable{

    final PreferenceSettingsFragment fragment;

    ThirdClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.verifyForThirdItem();
    }
}
