/*
 * Shows exactly one of the delete and done items: true shows delete and hides done, and false does
 * the reverse. It reads fragment.menu, so that fragment's onPrepareOptionsMenu must have stored the menu first.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;

class EntryDeleteSelectionHandler implements SelectionListener {

  final EntryDeleteFragment fragment;

  EntryDeleteSelectionHandler(EntryDeleteFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onSelectionChanged(final boolean isAnySelected) {
    Preconditions.checkNotNull(fragment.menu);
    Preconditions.checkNotNull(fragment.menu.findItem(R.id.action_delete)).setVisible(isAnySelected);
    Preconditions.checkNotNull(fragment.menu.findItem(R.id.action_done)).setVisible(!isAnySelected);
  }

}
