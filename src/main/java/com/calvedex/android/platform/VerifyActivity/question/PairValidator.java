/*
 * Checks one n built by PairCreator, passing its a field as the actual answer and its b field as
 * the expected answer to matchAnswers.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.g.n;

import f.c.f_2;

class PairValidator implements f_2<n<String, String>, Boolean>{
    final QuestionPresenterImpl presenter;

    PairValidator(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public Boolean call(n<String, String> parameter) {
        return presenter.matchAnswers(parameter.a, parameter.b);
    }
}
