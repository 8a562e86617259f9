/*
 * Maps a question index to the preferences key its question text is stored under, such as 0 to
 * "Question0".
 */
package com.calvedex.android.verify;

class QuestionKeyMapper implements rx.functions.Func1<Integer, String> {
    final PalmVerifyStore store;

    QuestionKeyMapper(PalmVerifyStore store) {
        this.store = store;
    }

    public String questionKey(Integer i) {
        return "Question" + i;
    }

    @Override
    public String call(Integer i) {
        return this.questionKey(i);
    }
}
