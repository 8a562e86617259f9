/*
 * Sends the sound row straight to openSoundPage, with no verification step; the
 * presenter is read only when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class SoundSettingListener implements Refreshable {

    final PreferenceSettingsFragment fragment;

    SoundSettingListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.openSoundPage();
    }
}
