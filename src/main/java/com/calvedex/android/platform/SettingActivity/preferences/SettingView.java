/*
 * Lists the navigation targets the presenter drives: showVerifyScreen starts verification and each
 * show call opens one destination; the presenter arrives through the inherited ValueCallback.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import com.calvedex.android.utils.ValueCallback;

/**
 * View interface for settings screen.
 */
public interface SettingView extends ValueCallback<SettingPresenter>{
    public void showVerifyScreen();

    public void showValidTimePage();

    public void showSoundPage();

    public void showSampleManagePage();

    public void showSetQuestionPage();

    public void showPlaceholderOne();

    public void showPlaceholderTwo();

	public void showAboutUsPage();
}
