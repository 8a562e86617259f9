/*
 * Starts a drag of its row through the adapter's listener as soon as a touch goes down on the sort
 * handle, as the folder edit screen does.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.view.MotionEvent;
import android.view.View;

class EntryDragTouchListener implements View.OnTouchListener {
  final EntryEditViewHolder holder;

  EntryDragTouchListener(EntryEditViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      holder.adapter.listener.startDrag(holder);
      return true;
    }
    return false;
  }
}
