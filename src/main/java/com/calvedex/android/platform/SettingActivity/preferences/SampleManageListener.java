/*
 * Sends the first account row to verifyForSecondItem, which asks for verification before its page
 * opens; the presenter is read when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class SecondClickListener implements Refreshable{

    final PreferenceSettingsFragment fragment;

    SecondClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.verifyForSecondItem();
    }

}
