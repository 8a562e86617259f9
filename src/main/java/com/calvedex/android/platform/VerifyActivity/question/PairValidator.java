/*
 * Checks one Pair built by PairCreator, passing its first field as the actual answer and its
 * second field as the expected answer to matchAnswers.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.util.Pair;

import rx.functions.Func1;

class PairValidator implements Func1<Pair<String, String>, Boolean>{
    final QuestionPresenterImpl presenter;

    PairValidator(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public Boolean call(Pair<String, String> answerPair) {
        return presenter.matchAnswers(answerPair.first, answerPair.second);
    }
}
