/*
 * Sends the first account row to verifyForSampleManage, which asks for verification before its page
 * opens; the presenter is read when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class SampleManageListener implements Refreshable{

    final PreferenceSettingsFragment fragment;

    SampleManageListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.verifyForSampleManage();
    }

}
