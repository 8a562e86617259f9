/*
 * Receives the question list loaded by QuestionPresenterImpl.loadQuestions and passes it to
 * showQuestions, which needs at least two entries; errors are only printed, so the labels stay
 * unset.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import rx.Subscriber;

import java.util.List;

class QuestionsSubscriber extends Subscriber<List<String>> {
    final QuestionPresenterImpl presenter;

    QuestionsSubscriber(QuestionPresenterImpl questionPresenter) {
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
    public void onNext(List<String> questions) {
        presenter.view.showQuestions(questions);
    }
}
