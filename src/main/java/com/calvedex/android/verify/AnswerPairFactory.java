package com.calvedex.android.verify;

import android.support.v4.g.n;

/**
 * Keys each answer by its index, e.g. index 0 becomes "Answer0".
 */
class AnswerPairFactory implements f.c.g<String, Integer, n<String, String>> {
    final PalmVerifyStore store;

    AnswerPairFactory(PalmVerifyStore store) {
        this.store = store;
    }

    @Override
    public n<String, String> a(String answer, Integer i) {
        return n.a("Answer" + i, answer);
    }
}
