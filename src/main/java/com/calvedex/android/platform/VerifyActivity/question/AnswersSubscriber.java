/*
 * Receives the question list loaded by QuestionPresenterImpl.loadAnswers and passes it to
 * showQuestions, which needs at least two entries; errors are only printed, so the labels stay
 * unset.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import rx.Subscriber;

import java.util.List;

class AnswersSubscriber extends Subscriber<List<String>> {
    final QuestionPresenterImpl presenter;

    AnswersSubscriber(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(List<String> answers) {
        presenter.view.showQuestions(answers);
    }
}
