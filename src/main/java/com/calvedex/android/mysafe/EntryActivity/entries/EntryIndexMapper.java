/*
 * Builds a PalmEntry from a draft and the Integer paired with it in updateEntryOrder; a null index
 * would throw on intValue.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

class EntryIndexMapper implements rx.functions.Func2<PalmEntryDraft, Integer, PalmEntry> {

  final EntriesDisplayPresenter presenter;

  EntryIndexMapper(EntriesDisplayPresenter presenter) {

    this.presenter = presenter;
  }

  @Override
  public PalmEntry call(PalmEntryDraft entry, Integer index) {
    return new PalmEntry(entry, index.intValue());
  }
}
