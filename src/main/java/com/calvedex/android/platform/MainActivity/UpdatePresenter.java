/*
 * Presenter for the main screen that decides whether a requested page opens directly or only after
 * verification. It also reads update details from the "app_update" shared preferences. The
 * constructor registers itself with the view. attachApp must supply the application before any
 * preference or verification call, because appContext is null until then.
 */
package com.calvedex.android.platform.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.calvedex.android.PBApplication;
import com.calvedex.android.R;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseController;
import com.calvedex.android.utils.TimeConverter;

import java.util.InputMismatchException;
import java.util.regex.Pattern;

public class UpdatePresenter extends BaseController implements MainPresenter{
	private final MainView view;
	private final PalmVerifyStore store;
    private PBApplication appContext;
    private final String appIdKey="appid";
    private final String nullSubscribeMessage="Need 'null' passed into subscribe of"+getClass().getName();
    //pending page index
    private int pendingPage;

    public UpdatePresenter(MainView view, PalmVerifyStore store) {
		this.view = Preconditions.checkNotNull(view);
		this.store = Preconditions.checkNotNull(store);
		this.view.onResult(this);
	}

    private SharedPreferences getUpdatePreferences() {
        return appContext.getSharedPreferences("app_update", Context.MODE_PRIVATE);
    }

	@Override
	public void unsubscribe() {}

    @Override
    public void requestPage(int pageIndex) {
        // With verification needed, the index waits in pendingPage while the view starts
        // verification; for example, index 1 is stored and a passing result later calls
        // openPage(1).
        if(!PBApplication.needsVerification()) {
            view.openPage(pageIndex);
        } else {
            pendingPage = pageIndex;
            view.openVerification();
        }
    }

    @Override
    public void onVerificationResult(int resultCode, Bundle extras) {
        // Any other result code leaves the pending page unopened and the verified flag unchanged.
        switch (resultCode) {
            // verification passed: continue to the pending page
            case 16712193:
                appContext.setVerified(true);
                view.openPage(pendingPage);
                break;
        }
    }

    @Override
    public void attachApp(PBApplication application) {
        appContext= application;
    }

    @Override
    public <T extends Object> void onResult(T core) {
        // Throws InputMismatchException for any non-null argument; null returns quietly.
        if (core != null) {
            throw new InputMismatchException(nullSubscribeMessage);
        }
    }

    @Override
	public void openSettings() {
		view.openSettings();
	}

    @Override
    public boolean hasUpdate() {
        SharedPreferences prefs = getUpdatePreferences();
        int currentVersion = TimeConverter.getVersionCode(appContext);
        // A missing "latestversion" defaults to the installed code, so nothing stored means no
        // update; stored 12 against installed 10 gives true.
        int newestVersion = prefs.getInt("latestversion", currentVersion);
        return newestVersion > currentVersion;
    }

    @Override
    public String getUpdateUrl() {
        // Returns an empty string when no link is stored.
        return getUpdatePreferences().getString("downloadlink","");
    }

    @Override
    public String getUpdateMessage() {
        String verDescription = getUpdatePreferences().getString("VersionDescription", "");
        String showMessage;
        // Without a description, the message is the localized new-version text plus ": " and the
        // version name if one is stored, such as "…: 2.1"; otherwise each "@@@" becomes a line
        // break, so "Fixes@@@Speed" gives two lines.
        if(verDescription.equals("")){
            String verName = getVersionName();
            String verNameColon = verName.equals("") ? "" : (": "+verName);
            showMessage = appContext.getResources().getString(R.string.text_dia_newversion)+verNameColon;
        } else {
            showMessage = Pattern.compile("@@@").matcher(verDescription).replaceAll("\n");
        }
        return showMessage;
    }

    public String getVersionName() {
        return getUpdatePreferences().getString("versionName", "");
    }
}
