/*
 * Reads the question text saved under a given preferences key, returning null when that key has
 * never been written.
 */
package com.calvedex.android.verify;

class QuestionLoader implements rx.functions.Func1<String, String> {
    final PalmVerifyStore store;

    QuestionLoader(PalmVerifyStore store) {
        this.store = store;
    }

    public String loadQuestion(String key) {
        return store.prefs.getString(key, null);
    }

    @Override
    public String call(String key) {
        return this.loadQuestion(key);
    }
}
