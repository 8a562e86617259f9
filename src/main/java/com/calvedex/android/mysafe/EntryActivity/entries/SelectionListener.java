/*
 * Receives true when a selection starts and false when it empties.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

public interface SelectionListener {
  void onSelectionChanged(final boolean isAnySelected);
}
