/*
 * Puts each key and answer pair into the shared editor; nothing reaches storage until that same
 * editor is applied, which AnswerCommitter does when the stream completes.
 */
package com.calvedex.android.verify;

import android.content.SharedPreferences;
import android.support.v4.util.Pair;

class AnswerWriter implements rx.functions.Action1<Pair<String, String>> {
    final PalmVerifyStore store;
    final SharedPreferences.Editor editor;

    AnswerWriter(PalmVerifyStore store, SharedPreferences.Editor editor) {
        this.store = store;
        this.editor = editor;
    }

    public void writePair(Pair<String, String> pair) {
        editor.putString(pair.first, pair.second);
    }

    @Override
    public void call(Pair<String, String> answer) {
        this.writePair(answer);
    }
}
