/*
 * Loads an entry for the detail screen and routes favorite changes to the repository. onResult
 * needs the entry id as a String: it maps the stored entry through EntryContentMapper, shows it,
 * then subscribes for Pair values that EntryPairAction writes back as favorites. setFavorite sends
 * such a Pair only when getBus().hasObservers() is true. unsubscribe() calls clear() on
 * the collected subscriptions.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import static com.google.common.base.Preconditions.checkNotNull;

import android.support.v4.util.Pair;

import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.utils.BaseController;

import rx.Subscription;

import java.util.InputMismatchException;

public class EntryDetailPresenter extends BaseController
    implements DetailPresenter {
  final DelegatingStore repository;
  private final EntryDetailContract view;
  private rx.subscriptions.CompositeSubscription subscriptions;
  final String missingIdMessage = "Need EntryId passed into " + className;

  public EntryDetailPresenter(
      DelegatingStore repository,
      EntryDetailContract view) {
    this.view = checkNotNull(view);
    this.repository = checkNotNull(repository);
    subscriptions = new rx.subscriptions.CompositeSubscription();
    view.onResult(this);
  }

  @Override
  public void unsubscribe() {
    subscriptions.clear();
  }

  @Override
  public <T> void onResult(T value) {
    if (value instanceof String) {
      loadEntry((String) value);
      subscribeEntry();
    } else {
      // Any other value, including null, fails with InputMismatchException.
      throw new InputMismatchException(missingIdMessage);
    }
  }

  private void loadEntry(String id) {
    // The mapped value is cast to PalmEntryData and passed to showEntry within this same call.
    PalmEntryData entryData = (PalmEntryData) this.repository.findEntry(id)
        .take(1)
        .map(new EntryContentMapper(this))
        .toBlocking()
        .first();

    view.showEntry(entryData);
  }

  @Override
  public void onEditRequested(String id) {
    view.openEntryEditor(id);
  }

  @Override
  public void setFavorite(String entryId, boolean isFavorite) {
    if (getBus().hasObservers()) {
      getBus().send(
          Pair.create(entryId, isFavorite)
      );
    }
  }

  public void subscribeEntry() {
    Subscription subscription
        = getBus().toObservable(Pair.class)
        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(rx.schedulers.Schedulers.io())
        .subscribe(new EntryPairAction(this));

    // Kept in subscriptions, so unsubscribe() acts on it as well.
    subscriptions.add(subscription);
  }
}
