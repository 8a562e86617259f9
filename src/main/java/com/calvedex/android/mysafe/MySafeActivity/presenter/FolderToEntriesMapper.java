/*
 * Turns the entry list loaded by FolderListPresenter into a list of drafts, sending each PalmEntry
 * through EntryConverter.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

import java.util.List;

/**
 * Pull {@link PalmEntryDraft}s out of a {@link List} of
 * {@link PalmEntry}.
 */
class FolderToEntriesMapper
  implements rx.functions.Func1
{
  final FolderListPresenter presenter;

  FolderToEntriesMapper( FolderListPresenter presenter )
  {
    this.presenter = presenter;
  }

  public rx.Observable<List<PalmEntryDraft>> toEntries(List<PalmEntry> entries)
  {
    // The input is typed List<PalmEntry> and EntryConverter takes a single PalmEntry, so drafts
    // are made per entry and gathered into the one list the return type declares.
    return rx.Observable.from(entries)
      .map(new EntryConverter(this))
      .toList();
  }

  @Override
  public Object call(Object entries)
  {
    // Unchecked cast: the stream must deliver List<PalmEntry> values.
    return toEntries((List<PalmEntry>)entries);
  }
}
