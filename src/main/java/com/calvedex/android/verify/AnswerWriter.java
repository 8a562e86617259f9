package com.calvedex.android.verify;

import android.content.SharedPreferences;
import android.support.v4.g.n;

/**
 * Puts one answer pair into the shared editor; AnswerCommitter applies the edits once the stream
 * completes.
 */
class AnswerWriter implements f.c.b_2<n<String, String>> {
    final PalmVerifyStore store;
    final SharedPreferences.Editor editor;

    AnswerWriter(PalmVerifyStore store, SharedPreferences.Editor editor) {
        this.store = store;
        this.editor = editor;
    }

    public void writePair(n<String, String> pair) {
        editor.putString(pair.a, pair.b);
    }

    @Override
    public void call(n<String, String> answer) {
        this.writePair(answer);
    }
}
