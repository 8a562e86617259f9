/*
 * Called by the adapter with the entryId of a tapped entry row.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

public interface EntrySelectListener {

  void onEntrySelected(String entryId);
}
