/*
 * Adds entry-click and favorite-toggle events to a ResultListener, so one presenter can serve both
 * the display and edit screens.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import com.calvedex.android.utils.ResultListener;

public interface FavoriteCallback extends ResultListener {
  void onEntryClicked(String entryId);
  void onFavoriteToggled(String entryId, boolean enabled);
}
