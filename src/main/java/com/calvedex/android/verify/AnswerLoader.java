/*
 * Reads the answer saved under a given preferences key, returning null when that key has never
 * been written.
 */
package com.calvedex.android.verify;

class AnswerLoader implements rx.functions.Func1<String, String> {
    final PalmVerifyStore store;

    AnswerLoader(PalmVerifyStore store) {
        this.store = store;
    }

    public String loadAnswer(String key) {
        return store.prefs.getString(key, null);
    }

    @Override
    public String call(String key) {
        return this.loadAnswer(key);
    }
}
