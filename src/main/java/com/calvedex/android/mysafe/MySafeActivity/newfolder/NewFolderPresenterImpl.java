/*
 * Connects the new-folder view to the repository. The constructor registers itself with the view,
 * and onResult(null) subscribes to the (entryId, name) pairs that postFolderEvent puts on the bus
 * from getBus. NameCheckFunc checks each pair off the main thread once it has stayed unchanged for
 * 300 ms, and DuplicateCheckAction passes the answer to the view on the main thread; unsubscribe
 * clears those subscriptions. saveFolderInfo checks the name once more, synchronously, and hands
 * the data to SaveFolderAction only when the name is free.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;
import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseController;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.InputMismatchException;
import java.util.concurrent.TimeUnit;

/**
 * <p>Presenter for the NewFolderFragment.</p>
 */

public class NewFolderPresenterImpl extends BaseController
                             implements NewFolderPresenter {
// ------------------------------ FIELDS ------------------------------

    private final String errorMessage = "Need EntryId passed into" + getClass().getName();
    final DelegatingStore repository;
    final NewFolderView view;
    /**
     * clear unsubscribes and empties it but leaves it usable, so onResult can subscribe again
     * after unsubscribe.
     */
    private CompositeSubscription subscriptions;

// --------------------------- CONSTRUCTORS ---------------------------

    public NewFolderPresenterImpl(DelegatingStore repository,
                                  NewFolderView view) {
        this.view = Preconditions.checkNotNull(view);
        this.repository = Preconditions.checkNotNull(repository);
        subscriptions = new CompositeSubscription();
        // Hands this presenter to the view during construction, so the fragment has it before its
        // onCreateView check.
        view.onResult(NewFolderPresenterImpl.this);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Waits until the name has not changed for 300 ms, then checks
     * whether it is already taken and tells the view.
     */
    private void subscribeToEvents() {
        // The lookup runs on io, so the repository call stays off the main thread, and the result
        // returns to the main thread before it reaches the view.
        Subscription subscription = getBus().toObservable(Pair.class) // Pair of entryId and name
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map(new NameCheckFunc(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DuplicateCheckAction(this));

        subscriptions.add(subscription);
    }

//---------------------------------- Interface NewFolderPresenter

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public <T> void onResult(T param) {

        if (param != null) {
            // Any non-null argument is refused; the fragment always calls onResult(null).
            throw new InputMismatchException(errorMessage);
        }

        subscribeToEvents();
    }

    @Override
    public void postFolderEvent(String entryId, String name) {
        // Pairs are sent only while the bus reports observers, otherwise they are dropped.
        if (getBus().hasObservers()) {
            getBus().send(Pair.create(entryId, name));
        }
    }

    @Override
    public boolean saveFolderInfo(PalmSummaryData data) {
        // The synchronous check catches a taken name that the debounced check has not yet
        // reported, and it returns false without saving.
        boolean isFree = !repository.folderNameExists(data.name, data.entryId);

        if (isFree) {
            // The save is scheduled on the main thread through its handler, so it runs after this
            // method has returned true.
            Observable.just(data)
                      .subscribeOn(AndroidSchedulers.mainThread())
                      .subscribe(new SaveFolderAction(this));
        }

        return isFree;
    }
}
