/*
 * View contract for the question screen: the presenter registers itself through the inherited
 * onResult, then calls showQuestions and, after a submission, showVerificationResult.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import com.calvedex.android.utils.ValueCallback;

import java.util.List;

public interface QuestionView extends ValueCallback<QuestionPresenter> {

    /**
     * Show the questions in the UI.
     * @param questions The questions to show.
     */
    void showQuestions(List<String> questions);

    /**
     * @param code {@code 16712193} if the answers match, otherwise a failure code.
     */
    void showVerificationResult(int code);
}
