/*
 * Passes a tapped entry's id from the adapter to AllEntriesFragment.openEntryDetail, so the
 * adapter depends only on EntrySelectListener.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

class FragmentEntryCallback implements EntrySelectListener {

  final AllEntriesFragment fragment;

  FragmentEntryCallback(AllEntriesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEntrySelected(String entryId) {
    fragment.openEntryDetail(entryId);
  }
}
