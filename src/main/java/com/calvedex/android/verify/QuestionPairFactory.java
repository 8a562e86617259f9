package com.calvedex.android.verify;

import android.support.v4.g.n;

/**
 * Keys each question by its index, e.g. index 2 becomes "Question2".
 */
class QuestionPairFactory implements f.c.g<String, Integer,n<String, String>> {
    final PalmVerifyStore store;

    QuestionPairFactory(PalmVerifyStore store) {
        this.store = store;
    }

    @Override
    public n<String, String> a(String question, Integer i) {
        return n.a("Question" + i, question);
    }
}
