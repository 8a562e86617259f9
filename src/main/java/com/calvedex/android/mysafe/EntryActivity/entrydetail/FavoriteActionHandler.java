/*
 * Flips the shown entry's favorite flag. It then updates the
 * button row and tells the presenter, which may forward the change to the repository.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.widget.Button;

class FavoriteActionHandler implements FavoriteActionListener {
  final EntryDetailFragment fragment;

  FavoriteActionHandler(EntryDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFavoriteClick(final Button button) {
    boolean isFavorite = fragment.entry.favorite;
    isFavorite = ! isFavorite;

    fragment.entry.favorite = isFavorite;
    fragment.detailAdapter.setFavorite(isFavorite);
    fragment.presenter.setFavorite(
        fragment.entry.entryId,
        isFavorite);
  }
}
