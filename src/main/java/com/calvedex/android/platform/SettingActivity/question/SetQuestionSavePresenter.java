/*
 * Presenter that stores the chosen security questions and answers in a PalmVerifyStore. Its
 * constructor hands itself to the view through onResult, which is how SetQuestionFragment gets its
 * presenter. saveQuestions passes both lists straight to the store.
 */
package com.calvedex.android.platform.SettingActivity.question;

import static com.google.common.base.Preconditions.checkNotNull;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseController;

import java.util.InputMismatchException;
import java.util.List;

public class SetQuestionSavePresenter extends BaseController implements SetQuestionPresenter {
    private final String subscribeErrorMessage = "Need 'null' passed into subscribe of"+getClass().getName();
    private final SetQuestionView view;
    private final PalmVerifyStore store;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public SetQuestionSavePresenter(SetQuestionView view,PalmVerifyStore store){
        this.store=checkNotNull(store);
        this.view=checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Called only after the store and view checks pass, so the view never receives a
        // half-built presenter.
        view.onResult(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public <T> void onResult(T result) {
        // Only null is accepted, and it does nothing; any other value throws with the message
        // built above.
        if (result != null) {
            throw new InputMismatchException(subscribeErrorMessage);
        }
    }

    /**
     * to save the questions set and the answer to them
     *@param questions list of questions
     *@param answers list of answers to the questions
     */
    @Override
    public void saveQuestions(List<String> questions,List<String> answers){
        store.saveSecurityAnswers(checkNotNull(questions),checkNotNull(answers));
    }
}
