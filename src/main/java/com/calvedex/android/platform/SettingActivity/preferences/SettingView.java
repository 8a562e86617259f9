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

    public void showSecurityPage();

    public void showNotificationPage();

    public void showAccountPage();

    public void showLanguagePage();

    public void showPlaceholderOne();

    public void showPlaceholderTwo();

	public void showAboutUsPage();
}
