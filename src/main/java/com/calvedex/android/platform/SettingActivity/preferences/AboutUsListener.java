/*
 * Sends the about row to openAboutUs, which opens the page directly with no verification; the
 * presenter is read when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class AboutUsListener implements Refreshable{

    final PreferenceSettingsFragment fragment;

    AboutUsListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
		fragment.presenter.openAboutUs();
    }
}
