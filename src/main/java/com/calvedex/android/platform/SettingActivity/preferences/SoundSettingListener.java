/*
 * Sends the notification row straight to openNotificationPage, with no verification step; the
 * presenter is read only when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class FirstClickListener implements Refreshable {

    final PreferenceSettingsFragment fragment;

    FirstClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.openNotificationPage();
    }
}
