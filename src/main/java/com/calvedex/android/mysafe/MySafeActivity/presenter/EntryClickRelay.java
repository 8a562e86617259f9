/*
 * Forwards row clicks from the entry list adapter to the fragment's presenter, which is read at
 * call time.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

class EntryClickRelay implements EntryClickListener {
  final FavoriteDisplayFragment owner;

  EntryClickRelay(FavoriteDisplayFragment favoriteDisplayFragment) {
    this.owner = favoriteDisplayFragment;
  }

  @Override
  public void onEntryClicked(String entryId) {
    owner.presenter.onEntryClicked(entryId);
  }
}
