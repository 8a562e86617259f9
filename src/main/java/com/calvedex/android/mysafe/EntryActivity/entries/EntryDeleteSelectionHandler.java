/*
 * Shows exactly one of the delete and done items: true shows delete and hides done, and false does
 * the reverse. It reads fragment.menu, so that fragment's a(Menu) must have stored the menu first.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.R;

class EntryDeleteSelectionHandler implements SelectionListener {

  final EntryDeleteFragment fragment;

  EntryDeleteSelectionHandler(EntryDeleteFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onSelectionChanged(final boolean isAnySelected) {
    a.a.d_2.a(fragment.menu);
    a.a.d_2.a(fragment.menu.findItem(R.id.action_delete)).setVisible(isAnySelected);
    a.a.d_2.a(fragment.menu.findItem(R.id.action_done)).setVisible(!isAnySelected);
  }

}
