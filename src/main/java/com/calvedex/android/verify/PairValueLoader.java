package com.calvedex.android.verify;

import android.support.v4.util.Pair;

class PairValueLoader implements rx.functions.Func1<Pair<String, String>, Pair<String, String>> {
    final PalmVerifyStore store;

    PairValueLoader(PalmVerifyStore store) {
        this.store = store;
    }

    /**
     * Keeps the key and replaces only the value with its decrypted text, which may be null.
     */
    public Pair<String, String> decryptPair(Pair<String, String> pair) {
        String decrypted = store.decrypt(pair.second);
        return Pair.create(pair.first, decrypted);
    }

    @Override
    public Pair<String, String> call(Pair<String, String> stringStringN) {
        return this.decryptPair(stringStringN);
    }
}
