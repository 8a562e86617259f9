/*
 * Receives the id of the entry whose row was tapped.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

public interface EntryClickListener {
  void onEntryClick(final String entryId);
}
