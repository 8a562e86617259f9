/*
 * A LinearLayoutManager that overrides canScrollVertically() to always return false and otherwise behaves as its
 * superclass. EntryDetailFragment uses it for its pair list.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollingLinearLayoutManager extends LinearLayoutManager {
  final EntryDetailFragment fragment;

  NonScrollingLinearLayoutManager(
      EntryDetailFragment fragment,
      Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
