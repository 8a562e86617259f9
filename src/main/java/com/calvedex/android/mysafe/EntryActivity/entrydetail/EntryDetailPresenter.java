/*
 * Loads an entry for the detail screen and routes favorite changes to the repository. onResult
 * needs the entry id as a String: it maps the stored entry through EntryContentMapper, shows it,
 * then subscribes for Pair values that EntryPairAction writes back as favorites. setFavorite sends
 * such a Pair only when getComponent().a() is true. createComponent() calls a() on the collected
 * subscriptions.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import static com.google.common.base.Preconditions.checkNotNull;

import android.support.v4.util.Pair;

import com.calvedex.android.di.DelegatingStore;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.utils.BaseController;

import f.z;

import java.util.InputMismatchException;

public class EntryDetailPresenter extends BaseController
    implements EntryDetailView {
  final DelegatingStore repository;
  private final EntryDetailContract view;
  private f.j.c_2 subscriptions;
  final String missingIdMessage = "Need EntryId passed into " + className;

  public EntryDetailPresenter(
      DelegatingStore repository,
      EntryDetailContract view) {
    this.view = checkNotNull(view);
    this.repository = checkNotNull(repository);
    subscriptions = new f.j.c_2();
    view.setPresenter(this);
  }

  @Override
  public void createComponent() {
    subscriptions.a();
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
    PalmEntryData entryData = (PalmEntryData) this.repository.observeEntry(id)
        .a(1)
        .f(new EntryContentMapper(this))
        .h()
        .a();

    view.showEntry(entryData);
  }

  @Override
  public void onEditRequested(String id) {
    view.openEntryEditor(id);
  }

  @Override
  public void setFavorite(String entryId, boolean isFavorite) {
    if (getComponent().a()) {
      getComponent().a(
          Pair.create(entryId, isFavorite)
      );
    }
  }

  public void subscribeEntry() {
    z subscription
        = getComponent().a(Pair.class)
        .b(f.a.b.a_2.a())
        .a(f.h.a_2.b())
        .b(new EntryPairAction(this));

    // Kept in subscriptions, so createComponent() acts on it as well.
    subscriptions.a(subscription);
  }
}
