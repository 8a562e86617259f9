/*
 * Callback fired when a setup row's question is tapped, with its slot index.
 */
package com.calvedex.android.platform.MainActivity.presenter;

public interface QuestionSetListener {

    void onQuestionSet(int forIndex, String originalQuestion);
}
