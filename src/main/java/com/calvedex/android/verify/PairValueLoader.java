package com.calvedex.android.verify;

import android.support.v4.g.n;

class PairValueLoader implements f.c.f_2<n<String, String>, n<String, String>> {
    final PalmVerifyStore store;

    PairValueLoader(PalmVerifyStore store) {
        this.store = store;
    }

    /**
     * Keeps the key and replaces only the value with its decrypted text, which may be null.
     */
    public n<String, String> decryptPair(n<String, String> pair) {
        String decrypted = store.decrypt(pair.b);
        return n.a(pair.a, decrypted);
    }

    @Override
    public n<String, String> call(n<String, String> stringStringN) {
        return this.decryptPair(stringStringN);
    }
}
