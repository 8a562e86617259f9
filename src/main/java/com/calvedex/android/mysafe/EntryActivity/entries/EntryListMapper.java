/*
 * Used in loadEntries to turn the repository's PalmEntry list into drafts: toDrafts runs each
 * entry through EntryExtractor and returns the chained result, which call passes on as a plain
 * Object.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

import java.util.List;

class EntryListMapper implements f.c.f_2 {

  final EntriesDisplayPresenter presenter;

  EntryListMapper(EntriesDisplayPresenter presenter) {

    this.presenter = presenter;
  }

  public f.k<List<PalmEntryDraft>> toDrafts(final List<PalmEntry> entries) {

    return f.k
      .a(entries)
      .f(new EntryExtractor(this))
      .i();
  }

  @Override
  public Object call(Object object) {
    return toDrafts((List<PalmEntry>) object);
  }
}
