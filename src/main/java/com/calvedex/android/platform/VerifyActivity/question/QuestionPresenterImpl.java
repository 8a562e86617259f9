/*
 * Presenter that loads questions from PalmVerifyStore and checks the submitted answers against the
 * store's answers. The constructor hands itself to the view through onResult, and a later
 * onResult(null) loads the questions, which QuestionsSubscriber passes to showQuestions.
 * submitAnswers sends the user answers and the stored answers through PairCreator, checks each
 * result with PairValidator (and so matchAnswers), combines the checks with AndCombiner, and lets
 * ValidationResultAction turn the final Boolean into a code for the view. Every chain it starts is
 * added to the subscriptions holder.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.support.v4.util.Pair;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.utils.BaseController;
import com.calvedex.android.utils.CryptoUtils;
import com.calvedex.android.utils.SettingsException;
import com.calvedex.android.utils.SettingsLoadException;

import rx.Observable;
import rx.Subscription;

import java.util.InputMismatchException;
import java.util.List;

public class QuestionPresenterImpl extends BaseController implements QuestionPresenter {

    /**
     * The message thrown when onResult receives anything other than null.
     */
    private final String nullMessage = "Need 'null' passed into subscribe of" + getClass().getName();

    final QuestionView view;

    private final PalmVerifyStore repository;

    private rx.subscriptions.CompositeSubscription subscriptions;

    public QuestionPresenterImpl(QuestionView view, PalmVerifyStore repository) {
        this.view = view;
        this.repository = repository;

        subscriptions = new rx.subscriptions.CompositeSubscription();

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

    private void loadQuestions() {
        Subscription subscription = repository.getRandomQuestions()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuestionsSubscriber(this));
        subscriptions.add(subscription);
    }


    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public <T> void onResult(T data) {
        if (data != null) {
            // Only null is accepted, because this call serves only to start loading.
            throw new InputMismatchException(nullMessage);
        }
        loadQuestions();
    }

    @Override
    public void submitAnswers(List<String> userAnswers) {
        Observable<List<String>> correctAnswers = repository.getRandomAnswers();

        Observable<String> answers = correctAnswers.flatMap(new AnswersToObservable(this));

        Observable<Pair<String, String>> pairs = Observable.zip(Observable.from(userAnswers)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), answers, new PairCreator(this));

        Subscription subscription = pairs
                .observeOn(rx.schedulers.Schedulers.computation())
                .map(new PairValidator(this))
                .reduce(new AndCombiner(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new ValidationResultAction(this));

        subscriptions.add(subscription);
    }

}
