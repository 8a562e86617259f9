/*
 * Callback that receives the question text picked from the full list.
 */
package com.calvedex.android.platform.MainActivity.presenter;

public interface QuestionSelectListener {

    void onQuestionSelected(String question);
}
