/*
 * Lets a presenter push the favorites display data and ask it to open an entry; the view receives
 * its presenter through the ValueCallback method.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import java.util.List;

import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.ValueCallback;

public interface FavoriteDisplayView extends ValueCallback<FavoriteCallback> {
  void showEntries(List<PalmEntryDraft> entries, List<PalmEntryList> favorites);
  void openEntry(String entryId);
}
