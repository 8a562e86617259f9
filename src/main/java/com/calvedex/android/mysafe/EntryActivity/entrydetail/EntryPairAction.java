/*
 * Writes a favorite change to the repository, taking the entry id from pair.first and the flag
 * from pair.second.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.support.v4.util.Pair;

class EntryPairAction implements rx.functions.Action1 {
  final EntryDetailPresenter presenter;

  EntryPairAction(EntryDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Object o) {
    Pair pair = (Pair) o;
    presenter.repository.setFavorite(
        (String) pair.first,
        (boolean) pair.second);
  }
}
