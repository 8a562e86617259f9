package com.calvedex.android.mysafe.MySafeActivity.presenter;

/**
 * Receives the entry id and its new favorite value after a toggle.
 */
public interface FavoriteToggleListener {
  void onFavoriteToggled(String entryId, boolean enabled);
}
