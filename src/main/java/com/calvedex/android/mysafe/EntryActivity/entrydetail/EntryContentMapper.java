/*
 * Turns a stored PalmEntry into PalmEntryData for the detail screen; the presenter's load chain
 * uses it.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;

class EntryContentMapper implements rx.functions.Func1 {
  final EntryDetailPresenter presenter;

  EntryContentMapper(EntryDetailPresenter presenter) {
    this.presenter = presenter;
  }

  // Converts the stored entry and fills in its folder name.
  @Override
  public Object call(Object o) {
    PalmEntry palmEntry = (PalmEntry) o;
    PalmEntryData routedEntryData = null;
    PalmEntryData entryData = palmEntry.toData();
    // When toData() returns null, the mapper returns null and no folder lookup is made.
    if (entryData != null) {
      String folder = presenter.repository.getFolderName(palmEntry.getFolder());
      // path holds the folder name, which bindHeader shows as the folder line.
      entryData.path = folder;
      routedEntryData = entryData;
    }
    return routedEntryData;
  }
}
