/*
 * Presenter contract for the question screen; it adds answer submission to what ResultListener
 * already declares.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface QuestionPresenter extends ResultListener {

    void submitAnswers(List<String> userAnswers);
}
