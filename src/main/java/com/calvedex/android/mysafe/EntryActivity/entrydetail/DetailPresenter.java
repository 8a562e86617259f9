/*
 * Calls the detail screen makes on its presenter: an edit request for an entry and a favorite
 * change, on top of ResultListener.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import com.calvedex.android.utils.ResultListener;

public interface DetailPresenter extends ResultListener {
  void onEditRequested(String entryId);
  void setFavorite(String entryId, boolean isFavorite);
}
