/*
 * Lists the actions the settings menu triggers: three that pass through verification first, two
 * that open a page directly, and handling of the verify screen's result.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import android.os.Bundle;

import com.calvedex.android.utils.ResultListener;

/**
 * Presenter interface for settings screen.
 */
public interface SettingPresenter extends ResultListener{
    void handleResult(int resultCode, Bundle args);

    void verifyForValidTime();

    void openSoundPage();

    void verifyForSampleManage();

    void verifyForSetQuestion();

	void openAboutUs();
}
