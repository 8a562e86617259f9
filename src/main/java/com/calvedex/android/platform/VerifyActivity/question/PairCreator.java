/*
 * Builds an n through n.a, with the user's answer first and the stored answer second, the order
 * PairValidator relies on when it reads a and b.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.g.n;

import f.c.g;

class PairCreator implements g<String, String, n<String, String>> {
    final QuestionPresenterImpl presenter;

    PairCreator(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public n<String, String> a(String answer, String questionAnswer) {
        return n.a(answer, questionAnswer);
    }

}
