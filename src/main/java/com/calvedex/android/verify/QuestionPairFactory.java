/*
 * Zip function pairing question text with its index as key and value, so ("Pet name?", 0) becomes
 * ("Question0", "Pet name?").
 */
package com.calvedex.android.verify;

import android.support.v4.util.Pair;

class QuestionPairFactory implements rx.functions.Func2<String, Integer,Pair<String, String>> {
    final PalmVerifyStore store;

    QuestionPairFactory(PalmVerifyStore store) {
        this.store = store;
    }

    @Override
    public Pair<String, String> call(String question, Integer i) {
        return Pair.create("Question" + i, question);
    }
}
