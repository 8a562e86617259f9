/*
 * Receives the favorite button that was clicked in a DetailAdapter row.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.widget.Button;

public interface FavoriteActionListener {
  void onFavoriteClick(Button button);
}
