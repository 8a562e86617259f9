/*
 * Last step of updateEntryOrder: it receives the rebuilt PalmEntry list as a plain Object, casts
 * it, and saves it through the presenter's repository.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntry;

import java.util.List;

class EntriesPersister implements rx.functions.Action1 {

  final EntriesDisplayPresenter presenter;

  EntriesPersister(EntriesDisplayPresenter presenter) {

    this.presenter = presenter;
  }

  public void persist(final List<PalmEntry> entries) {
    presenter.repository.saveAll(entries);
  }

  @Override
  public void call(Object object) {
    persist((List<PalmEntry>) object);
  }
}
