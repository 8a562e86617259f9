/*
 * Joins the draft list and the entry-list list that FolderListPresenter.loadFolders combines.
 * Drafts go first and entry lists second, so the caller can read them back as the pair's a and b.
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
  implements f.c.g<List<PalmEntryDraft>, List<PalmEntryList>, android.support.v4.g.n<List<PalmEntryDraft>,List<PalmEntryList>>>
{
  final FolderListPresenter presenter;

  FolderEntryZipper(FolderListPresenter paramFolderListPresenter)
  {
    this.presenter = paramFolderListPresenter;
  }

  @Override
  public android.support.v4.g.n<List<PalmEntryDraft>, List<PalmEntryList>> a(List<PalmEntryDraft> paramList, List<PalmEntryList> paramList2)
  {
    // loadFolders casts a to the drafts and b to the entry lists, so the argument order here must
    // stay as it is.
    return android.support.v4.g.n.a(paramList, paramList2);
  }
}
