/*
 * Final step of submitAnswers: true makes the view show 16712193, which the fragment treats as
 * success, and false sends 16712195, which shows the wrong-answer message.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import rx.functions.Action1;

class ValidationResultAction implements Action1<Boolean> {
    final QuestionPresenterImpl presenter;

    ValidationResultAction(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public void call(Boolean matched) {
        if (matched) {
            presenter.view.showVerificationResult(16712193);
        } else {
            presenter.view.showVerificationResult(16712195);
        }
    }

}
