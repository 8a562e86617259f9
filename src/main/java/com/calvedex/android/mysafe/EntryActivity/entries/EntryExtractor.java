/*
 * Converts one PalmEntry into a PalmEntryDraft through toDraft for EntryListMapper; call casts its
 * Object argument, so any other type throws ClassCastException.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

class EntryExtractor implements rx.functions.Func1 {

  final EntryListMapper mapper;

  EntryExtractor(EntryListMapper mapper) {

    this.mapper = mapper;
  }

  public PalmEntryDraft extract(final PalmEntry entry) {
    return entry.toDraft();
  }

  @Override
  public Object call(Object object) {
    return extract((PalmEntry) object);
  }
}
