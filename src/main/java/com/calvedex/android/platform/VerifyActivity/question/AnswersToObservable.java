/*
 * Turns the store's List of answers into a k<String> with k.a, so submitAnswers can feed single
 * stored answers to PairCreator.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import f.c.f_2;
import f.k;

import java.util.List;

class AnswersToObservable implements f_2<List<String>, k<String>> {
    final QuestionPresenterImpl presenter;

    AnswersToObservable(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public k<String> call(List<String> parameter) {
        return k.a(parameter);
    }
}
