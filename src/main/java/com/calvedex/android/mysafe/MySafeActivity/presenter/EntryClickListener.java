package com.calvedex.android.mysafe.MySafeActivity.presenter;

/**
 * Receives the id of the entry whose row was tapped.
 */
public interface EntryClickListener {
  void onEntryClicked(String entryId);
}
