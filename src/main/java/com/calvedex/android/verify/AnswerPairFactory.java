/*
 * Zip function that pairs an answer with its index as a key and value, so ("blue", 1) becomes
 * ("Answer1", "blue").
 */
package com.calvedex.android.verify;

import android.support.v4.util.Pair;

class AnswerPairFactory implements rx.functions.Func2<String, Integer, Pair<String, String>> {
    final PalmVerifyStore store;

    AnswerPairFactory(PalmVerifyStore store) {
        this.store = store;
    }

    @Override
    public Pair<String, String> call(String answer, Integer i) {
        return Pair.create("Answer" + i, answer);
    }
}
