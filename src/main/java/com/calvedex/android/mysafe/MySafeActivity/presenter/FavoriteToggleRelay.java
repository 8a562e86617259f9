/*
 * Forwards favorite toggles from the row adapter to the fragment's current callback, which is read
 * at call time, so a replaced callback takes effect.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

class FavoriteToggleRelay implements FavoriteToggleListener {
  final EditFavoritesFragment owner;

  FavoriteToggleRelay(EditFavoritesFragment editFavoritesFragment) {
    this.owner = editFavoritesFragment;
  }

  @Override
  public void onFavoriteToggled(String entryId, boolean enabled) {
    owner.callback.onFavoriteToggled(entryId, enabled);
  }
}
