package com.calvedex.android.verify;

import android.support.v4.util.Pair;

class AnswerHasher implements rx.functions.Func1<Pair<String, String>, Pair<String, String>> {
    final PalmVerifyStore store;

    AnswerHasher(PalmVerifyStore store) {
        this.store = store;
    }

    /**
     * Keeps the key and replaces only the value with its stored hash form, which may be null.
     */
    public Pair<String, String> hashPair(Pair<String, String> pair) {
        return Pair.create(pair.first, store.hashAnswer(pair.second));
    }

    @Override
    public Pair<String, String> call(Pair<String, String> answer) {
        return this.hashPair(answer);
    }
}
