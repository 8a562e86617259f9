/*
 * Connects a FolderDeleteContract view to a DelegatingStore. It loads folders from the store into
 * view.showFolders and saves edited folders back through saveFolders. It also maps the view's row
 * taps and menu requests onto view navigation calls. The constructor registers the presenter with
 * the view, so the view holds it from then on, and saveFolders's subscriptions are added to a shared
 * CompositeSubscription.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;

import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseController;

import java.util.InputMismatchException;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FolderListPresenter extends BaseController implements FolderDeleteView {
    private Subscription subscription;
    private final FolderDeleteContract view;
    final DelegatingStore repository;
    private CompositeSubscription subscriptions;
    /**
     * Message for the exception onResult throws when given a non-null value; className is
     * inherited from BaseController.
     */
    private final String nullMessage = "Need null passed into " + className;

    public FolderListPresenter(DelegatingStore repository, FolderDeleteContract view) {
        this.repository = repository;

        this.view = Preconditions.checkNotNull(view);
        subscriptions = new CompositeSubscription();
        view.onResult(this);
    }

    private void reloadFolders() {
    }

    private void loadFolderList() {
        // The mapped result is cast straight to a list and handed to the view, which prepends the
        // default row to it.
        List<PalmSummaryData> folders = repository.findAllCategories().flatMap(new FolderListMapper(this)).take(1).toBlocking().first();
        view.showFolders(folders);
    }

    @Override
    public void unsubscribe() {
        if ((subscription != null) && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }

        subscriptions.clear();
    }

    @Override
    public <T> void onResult(T data) {
        // Only null is accepted; any other value throws InputMismatchException before anything
        // loads.
        if (data != null) {
            throw new InputMismatchException(nullMessage);
        }

        loadFolderList();
    }

    @Override
    public void onFolderSelected(String folderId) {
        // A null id goes to view.openAllEntries() and any other id to view.openFolder(id); in
        // FolderDisplayFragment both start EntryActivity.
        if (folderId == null) {
            view.openAllEntries();
        } else {
            view.openFolder(folderId);
        }
    }

    @Override
    public void onFolderRenamed(String folderId, String name) {
        if (getBus().hasObservers()) {
            // folderId must be non-null or Preconditions throws NullPointerException; the pair is
            // passed on only when getBus().hasObservers() returns true.
            getBus().send(Pair.create(Preconditions.checkNotNull(folderId), name));
        }
    }

    @Override
    public void deleteFolders(List<String> folderIds) {
        repository.deleteFolders(folderIds);
    }

    @Override
    public void onNewFolderSelected() {
        view.showNewFolder();
    }

    @Override
    public boolean saveFolders(List<PalmSummaryData> folders) {
        // Null or empty input returns false and starts nothing. Otherwise each emitted index
        // becomes a PalmSummary via FolderAtIndexFunc and FolderListSubscriber saves the result,
        // so true only means the chain was started.
        if ((folders != null) && (!folders.isEmpty())) {
            Subscription saving = Observable.range(0, folders.size())
                    .map(new FolderAtIndexFunc(this, folders))
                    .toList()
                    .subscribe(new FolderListSubscriber(this));
            subscriptions.add(saving);
            return true;
        }

        return false;
    }

    @Override
    public void refreshFolders() {
        if ((subscription == null) || (subscription.isUnsubscribed())) {
            reloadFolders();
        }
    }
}
