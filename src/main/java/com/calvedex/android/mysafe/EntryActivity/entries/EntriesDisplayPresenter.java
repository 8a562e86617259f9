/*
 * Loads a folder's entries for the list view, saves a new order and deletes entries, all through
 * the DelegatingStore. It registers itself with the view in the constructor. The view later calls
 * onResult with a folder id, which drives loadEntries and ends in view.showEntries.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.google.common.base.Preconditions;

import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.BaseController;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.InputMismatchException;
import java.util.List;

public class EntriesDisplayPresenter extends BaseController
  implements EntryListPresenter {

  private static String TAG = "EntriesDisplayPresenter";
  final DelegatingStore repository;
  private final EntryListView view;
  private CompositeSubscription subscriptions;
  final String missingFolderMessage =
    "Need FolderId passed into " + className;

  public EntriesDisplayPresenter(EntryListView view, DelegatingStore repository) {
    this.repository = repository;
    this.view = Preconditions.checkNotNull(view);
    subscriptions = new CompositeSubscription();
    view.onResult(this);
  }

  /**
   * EntryListMapper turns the repository's PalmEntry list into drafts, and the final result is
   * cast to a draft list before it is shown.
   */
  private void loadEntries(String folderId) {
    List<PalmEntryDraft> entries = (List<PalmEntryDraft>) repository
    .findByCategory(folderId)
      .flatMap(new EntryListMapper(this))
    .take(1)
    .toBlocking()
    .first();

    view.showEntries(entries);
  }

  @Override
  public void unsubscribe() {
    subscriptions.clear();

  }

  @Override
  public <T> void onResult(T object) {
    // Only a String folder id passes this check; null or any other type, such as an Integer,
    // throws with missingFolderMessage.
    if (!(object instanceof String)) {
      throw new InputMismatchException(missingFolderMessage);
    }

    loadEntries((String) object);
  }

  @Override
  public void openEntry(final String entryId) {

    if (entryId == null) {
      // No-entry
      view.showNewEntry();
    } else {
      view.showEntryDetail(entryId);
    }
  }

  @Override
  public void updateEntryOrder(final List<PalmEntryDraft> reorderedEntries) {
    final int size = reorderedEntries.size();

    // Each draft reaches EntryIndexMapper with an Integer from the sequence built from 0 and size,
    // and the resulting PalmEntry list goes to EntriesPersister. The handle is kept in
    // subscriptions, the object on which unsubscribe calls clear().
    final Subscription sub = rx.Observable
      .from(reorderedEntries)
      .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
      .zipWith(
        rx.Observable.range(0, size),
        new EntryIndexMapper(this))
      .toList()
      .subscribe(new EntriesPersister(this));

    subscriptions.add(sub);
  }

  @Override
  public void deleteEntries(List<String> entryIds) {
    repository.deleteEntries(entryIds);
  }

}
