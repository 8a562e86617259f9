/*
 * Completion action that applies the shared editor, saving in one step every answer the writer put
 * into it during the stream.
 */
package com.calvedex.android.verify;

import android.content.SharedPreferences;

class AnswerCommitter implements rx.functions.Action0 {
    final PalmVerifyStore store;
    final SharedPreferences.Editor editor;

    AnswerCommitter(PalmVerifyStore store, SharedPreferences.Editor editor) {
        this.store = store;
        this.editor = editor;
    }

    @Override
    public void call() {
        editor.apply();
    }
}
