/*
 * Sends the valid time row's action to verifyForValidTime, reading the fragment's presenter at the
 * moment the row fires, not when created.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class ValidTimeListener implements Refreshable {
    final PreferenceSettingsFragment fragment;

    ValidTimeListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.verifyForValidTime();
    }
}
