/*
 * Callback a tapped question row invokes with its adapter position and current text.
 */
package com.calvedex.android.platform.SettingActivity.question;

public interface QuestionSelectListener {
    void onQuestionSelected(int index, String question);
}
