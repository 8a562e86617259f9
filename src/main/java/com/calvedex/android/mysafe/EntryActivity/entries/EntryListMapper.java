/*
 * Used in loadEntries to turn the repository's PalmEntry list into drafts: toDrafts runs each
 * entry through EntryExtractor and returns the chained result, which call passes on as a plain
 * Object.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

import java.util.List;

class EntryListMapper implements rx.functions.Func1 {

  final EntriesDisplayPresenter presenter;

  EntryListMapper(EntriesDisplayPresenter presenter) {

    this.presenter = presenter;
  }

  public rx.Observable<List<PalmEntryDraft>> toDrafts(final List<PalmEntry> entries) {

    return rx.Observable
      .from(entries)
      .map(new EntryExtractor(this))
      .toList();
  }

  @Override
  public Object call(Object object) {
    return toDrafts((List<PalmEntry>) object);
  }
}
