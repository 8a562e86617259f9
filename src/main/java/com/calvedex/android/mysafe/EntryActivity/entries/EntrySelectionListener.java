/*
 * Callback that receives the index of the entry row whose image was tapped.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

public interface EntrySelectionListener {
  void onEntrySelected(int idx);
}
