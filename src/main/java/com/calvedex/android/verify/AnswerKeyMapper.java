/*
 * Maps a question index to the preferences key its answer is stored under, such as 2 to "Answer2".
 */
package com.calvedex.android.verify;

class AnswerKeyMapper implements rx.functions.Func1<Integer,String> {
    final PalmVerifyStore store;

    AnswerKeyMapper(PalmVerifyStore store) {
        this.store = store;
    }

    public String answerKey(Integer i) {
        return "Answer" + i;
    }

    @Override
    public String call(Integer i) {
        return this.answerKey(i);
    }
}
