/*
 * Decides which settings page to open and whether verification must come first. A verify method
 * records which item asked in state, then has the view start verification; when the verify screen
 * returns, handleResult opens the page matching that state. For example, verifyForSampleManage sets
 * state to 20, the verify screen returns the success code, and handleResult calls showSampleManagePage.
 * Sound and about pages open straight away.
 */
package com.calvedex.android.platform.SettingActivity.preferences;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseController;

import java.util.InputMismatchException;

/**
 * Presenter for settings
 * 
 */
public class SettingPresenterImpl extends BaseController implements SettingPresenter
{
    private final SettingView view;
    private final PalmVerifyStore store;
    private final String stateKey = "settingstate";
    private final String nullMessage = "Need 'null' passed into subscribe() of " + getClass().getName();
    /**
     * Holds the item waiting on verification; it starts at 0 and is overwritten by each new
     * request, so only the latest one counts.
     */
    private int state;
    private final int stateValidTime = 10;
    private final int stateSampleManage = 20;
    private final int stateSetQuestion = 30;
    private final int statePlaceholderOne = 40;
    private final int statePlaceholderTwo = 50;
    private final int stateAboutUs = 60;

    public SettingPresenterImpl(SettingView view,
                                PalmVerifyStore store)
    {
        super();
        this.store = Preconditions.checkNotNull(store);
        this.view = Preconditions.checkNotNull(view);
        // Registers itself with the view, so building the presenter is enough to wire the pair.
        view.onResult(this);
    }

    @Override
    public void unsubscribe(){

    }

    @Override
    public void handleResult(int resultCode, Bundle args){

        // result code returned by the verify screen on success
        if(resultCode == 16712193){
            // States 0 and 60 match no case, so a success result then opens nothing; any other
            // result code is ignored too.
            switch(state)
            {
                case stateValidTime:
                    view.showValidTimePage();
                    break;
                case stateSampleManage:
                    view.showSampleManagePage();
                    break;
                case stateSetQuestion:
                    view.showSetQuestionPage();
                    break;
                case statePlaceholderOne:
                    view.showPlaceholderOne();
                    break;
                case statePlaceholderTwo:
                    view.showPlaceholderTwo();
                    break;
            }
        }
    }
	
	@Override
	public <T> void onResult(T data) {
		// Only null is accepted; any non-null value throws InputMismatchException.
		if (null != data) {
            throw new InputMismatchException(nullMessage);
        }
	}

    /**
     * Gets called when valid time button pressed.
     */
    @Override
    public void verifyForValidTime()
    {
        state = stateValidTime;
        view.showVerifyScreen();
    }

    @Override
    public void openSoundPage()
    {
        view.showSoundPage();
    }

    @Override
    public void verifyForSampleManage()
    {
        state = stateSampleManage;
        view.showVerifyScreen();
    }

    @Override
    public void verifyForSetQuestion()
    {
        state = stateSetQuestion;
        view.showVerifyScreen();
    }
	
	@Override
    public void openAboutUs()
    {
		state = stateAboutUs;
        view.showAboutUsPage();
    }
	
}
