/*
 * Presenter contract for the question screen: a result listener that also saves question and
 * answer lists.
 */
package com.calvedex.android.platform.SettingActivity.question;

import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface SetQuestionPresenter extends ResultListener {
    void saveQuestions(List<String> questions, List<String> answers);
}
