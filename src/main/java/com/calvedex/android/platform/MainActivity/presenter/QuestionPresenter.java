/*
 * Receives the three questions and answers as lists when the user submits.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface QuestionPresenter extends ResultListener {

    void onSubmit(List<String> questions, List<String> answers);
}
