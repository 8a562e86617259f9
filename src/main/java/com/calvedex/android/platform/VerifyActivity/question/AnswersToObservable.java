/*
 * Turns the store's List of answers into an Observable<String> with Observable.from, so
 * submitAnswers can feed single stored answers to PairCreator.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

class AnswersToObservable implements Func1<List<String>, Observable<String>> {
    final QuestionPresenterImpl presenter;

    AnswersToObservable(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public Observable<String> call(List<String> answers) {
        return Observable.from(answers);
    }
}
