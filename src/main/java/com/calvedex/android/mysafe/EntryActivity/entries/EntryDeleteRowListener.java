/*
 * Handles a tap elsewhere on the row, which does not toggle the box. The new state is therefore
 * the inverse of the current one, and it is written to the flag, the box and notifyListener alike.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.view.View;

class EntryDeleteRowListener implements View.OnClickListener {

  private final EntryDeleteViewHolder holder;

  EntryDeleteRowListener(EntryDeleteViewHolder holder) {

    this.holder = holder;
  }


  @Override
  public void onClick(View view) {

    int position = holder.getAdapterPosition();
    boolean isChecked = holder.checkBox.isChecked();
    holder.adapter.checked[position] = !isChecked;
    holder.checkBox.setChecked(!isChecked);
    holder.adapter.notifyListener(!isChecked);
  }
}
