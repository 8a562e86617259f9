/*
 * Converts one PalmEntry into its draft form by calling toDraft; this is the per-item step of
 * FolderToEntriesMapper.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

/**
 * Maps {@link PalmEntry} to {@link PalmEntryDraft}.
 */
class EntryConverter
  implements rx.functions.Func1
{
  final FolderToEntriesMapper mapper;

  EntryConverter( FolderToEntriesMapper mapper)
  {
    this.mapper = mapper;
  }

  public PalmEntryDraft toDraft( PalmEntry entry )
  {
    return entry.toDraft();
  }

  @Override
  public Object call(Object entry)
  {
    // Any element that is not a PalmEntry fails this cast with ClassCastException.
    return toDraft((PalmEntry) entry);
  }
}
