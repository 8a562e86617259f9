package com.calvedex.android.platform.MainActivity.presenter;

import com.calvedex.android.utils.BaseController;
import com.calvedex.android.verify.PalmVerifyStore;

import java.util.InputMismatchException;
import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Saves the security questions and answers submitted by its view.
 */
public class SetQuestionPresenter extends BaseController implements QuestionPresenter {

    // region Fields
    private final PalmVerifyStore repository;
    private final QuestionView view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Built once per instance so the thrown message names the concrete runtime class.
     */
    private final String message = "Need 'null' passed into subscribe of" + getClass().getName();
    // endregion

    // region Constructors
    public SetQuestionPresenter(QuestionView view, PalmVerifyStore repository) {
        this.repository = checkNotNull(repository);
        this.view = checkNotNull(view);
        // A fresh container per presenter; nothing in this class adds to it or clears it.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // set the presenter to view
        view.onResult(this);
    }
    // endregion

    // region Override
    @Override
    public void unsubscribe() {
    }
    // endregion

    // region Implementation of ResultListener

    @Override
    public <T> void onResult(T result) {
        // Only a null result is accepted; any non-null value throws InputMismatchException with
        // the message above.
        if (result != null) {
            throw new InputMismatchException(message);
        }
    }
    //endregion

    //region Implementation of QuestionPresenter

    @Override
    public void onSubmit(final List<String> question, final List<String> answer) {
        // Both lists must be non-null; emptiness and matching lengths are not checked here.
        repository.saveSecurityAnswers(checkNotNull(question), checkNotNull(answer));
    }

    //endregion
}
