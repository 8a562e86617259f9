/*
 * Converts a PalmSummary into PalmSummaryData through the generic call(Object) hook by casting the
 * argument and delegating to its toData.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

class EntryValueMapper implements rx.functions.Func1 {
  final FolderListMapper owner;

  EntryValueMapper(FolderListMapper holder) {
    this.owner = holder;
  }

  public PalmSummaryData toValue(PalmSummary entry) {
    return entry.toData();
  }

  @Override
  public Object call(Object object) {
    return this.toValue((PalmSummary) object);
  }
}
