/*
 * Puts each key and question pair into the shared editor; the values reach storage only when that
 * editor is applied, which QuestionCommitter does once the stream completes.
 */
package com.calvedex.android.verify;

import android.content.SharedPreferences;
import android.support.v4.util.Pair;

class QuestionWriter implements rx.functions.Action1<Pair<String, String>> {
    final PalmVerifyStore store;
    final SharedPreferences.Editor editor;

    QuestionWriter(PalmVerifyStore store, SharedPreferences.Editor editor) {
        this.store = store;
        this.editor = editor;
    }

    public void writePair(Pair<String, String> pair) {
        editor.putString(pair.first, pair.second);
    }

    @Override
    public void call(Pair<String, String> question) {
        this.writePair(question);
    }
}
