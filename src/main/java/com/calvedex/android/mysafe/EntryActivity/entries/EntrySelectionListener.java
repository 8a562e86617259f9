/*
 * Callback that receives the index of the entry row whose image was tapped, and the row whose
 * sort handle was touched.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

public interface EntrySelectionListener {
  void onEntrySelected(int idx);

  void startDrag(EntryEditViewHolder holder);
}
