/*
 * Sends the second account row to verifyForSetQuestion, which asks for verification before its page
 * opens; the presenter is read when the row fires.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.Refreshable;

class SetQuestionListener implements Refreshable{

    final PreferenceSettingsFragment fragment;

    SetQuestionListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(){
        fragment.presenter.verifyForSetQuestion();
    }
}
