/*
 * Builds a Pair through Pair.create, with the user's answer first and the stored answer second,
 * the order PairValidator relies on when it reads first and second.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.util.Pair;

import rx.functions.Func2;

class PairCreator implements Func2<String, String, Pair<String, String>> {
    final QuestionPresenterImpl presenter;

    PairCreator(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public Pair<String, String> call(String answer, String questionAnswer) {
        return Pair.create(answer, questionAnswer);
    }

}
