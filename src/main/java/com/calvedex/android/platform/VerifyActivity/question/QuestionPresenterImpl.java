/*
 * Presenter that loads questions from PalmVerifyStore and checks the submitted answers against the
 * store's answers. The constructor hands itself to the view through onResult, and a later
 * onResult(null) loads the questions, which AnswersSubscriber passes to showQuestions.
 * submitAnswers sends the user answers and the stored answers through PairCreator, checks each
 * result with PairValidator (and so matchAnswers), combines the checks with AndCombiner, and lets
 * ValidationResultAction turn the final Boolean into a code for the view. Every chain it starts is
 * added to the subscriptions holder.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.g.n;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseController;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.SettingsException;
import com.calvedex.android.utils.SettingsLoadException;

import f.k;
import f.z;

import java.util.InputMismatchException;
import java.util.List;

public class QuestionPresenterImpl extends BaseController implements QuestionPresenter {

    /**
     * The message thrown when onResult receives anything other than null.
     */
    private final String nullMessage = "Need 'null' passed into subscribe of" + getClass().getName();

    final QuestionView view;

    private final PalmVerifyStore repository;

    private f.j.c_2 subscriptions;

    public QuestionPresenterImpl(QuestionView view, PalmVerifyStore repository) {
        this.view = view;
        this.repository = repository;

        subscriptions = new f.j.c_2();

        // The view gets its presenter here, so the fragment's checkNotNull in onCreateView passes
        // once this constructor has run.
        view.onResult(this);
    }


    /**
     * CryptoUtils.verify decides the match; a SettingsException or SettingsLoadException counts as
     * a mismatch and does not reach the caller.
     */
    final Boolean matchAnswers(String actual, String expected) {
        Boolean result;
        try {
            result = CryptoUtils.verify(actual, expected);
        } catch (SettingsException | SettingsLoadException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private void loadAnswers() {
        z subscription = repository.getRandomQuestions()
                .a(f.a.b.a_2.a())
                .b(new AnswersSubscriber(this));
        subscriptions.a(subscription);
    }


    @Override
    public void createComponent() {
        subscriptions.a();
    }

    @Override
    public <T> void onResult(T data) {
        if (data != null) {
            // Only null is accepted, because this call serves only to start loading.
            throw new InputMismatchException(nullMessage);
        }
        loadAnswers();
    }

    @Override
    public void submitAnswers(List<String> userAnswers) {
        k<List<String>> correctAsnwers = repository.getRandomAnswers();

        k<String> answers = correctAsnwers.d(new AnswersToObservable(this));

        k<n<String, String>> pairs = k.a(k.a(userAnswers).b(f.a.b.a_2.a()), answers, new PairCreator(this));

        z subscription = pairs
                .a(f.h.a_2.a())
                .f(new PairValidator(this))
                .a(new AndCombiner(this))
                .a(f.a.b.a_2.a())
                .b(1)
                .b(new ValidationResultAction(this));

        subscriptions.a(subscription);
    }

}
