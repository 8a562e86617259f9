/*
 * Forwards row taps to fragment.presenter.openEntry, reading the field at tap time so that a later
 * onResult (the presenter) still takes effect.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

class EntryDisplayFragmentBridge implements EntryClickListener {

  final EntryDisplayFragment fragment;

  EntryDisplayFragmentBridge(EntryDisplayFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onEntryClick(final String entryId) {
    fragment.presenter.openEntry(entryId);
  }

}
