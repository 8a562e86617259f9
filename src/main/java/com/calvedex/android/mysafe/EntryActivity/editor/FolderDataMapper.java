/*
 * Converts a PalmSummary into PalmSummaryData through the generic call(Object) hook by casting the
 * argument and delegating to its toData.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

class FolderDataMapper implements rx.functions.Func1 {
  final FolderListMapper owner;

  FolderDataMapper(FolderListMapper owner) {
    this.owner = owner;
  }

  public PalmSummaryData toData(PalmSummary folder) {
    return folder.toData();
  }

  @Override
  public Object call(Object object) {
    return this.toData((PalmSummary) object);
  }
}
