/*
 * Joins the draft list and the entry-list list that FolderListPresenter.loadEntries combines.
 * Drafts go first and entry lists second, so the caller can read them back as the pair's first and second.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

/**
 * Combines {@link PalmEntryDraft} and {@link PalmEntryList}
 * into a pair.
*/
class FolderEntryZipper
  implements rx.functions.Func2<List<PalmEntryDraft>, List<PalmEntryList>, android.support.v4.util.Pair<List<PalmEntryDraft>,List<PalmEntryList>>>
{
  final FolderListPresenter presenter;

  FolderEntryZipper(FolderListPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public android.support.v4.util.Pair<List<PalmEntryDraft>, List<PalmEntryList>> call(List<PalmEntryDraft> drafts, List<PalmEntryList> entryLists)
  {
    // loadEntries casts first to the drafts and second to the entry lists, so the argument order here must
    // stay as it is.
    return android.support.v4.util.Pair.create(drafts, entryLists);
  }
}
