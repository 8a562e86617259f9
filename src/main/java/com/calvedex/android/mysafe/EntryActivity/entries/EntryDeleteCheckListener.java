/*
 * Records a tap on the check box itself. The box has already toggled when onClick runs, so its
 * current state is copied to the adapter's flag for the position from getAdapterPosition() and passed to
 * notifyListener.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.view.View;

class EntryDeleteCheckListener implements View.OnClickListener {


  private final EntryDeleteViewHolder holder;

  EntryDeleteCheckListener(EntryDeleteViewHolder holder) {

    this.holder = holder;
  }

  @Override
  public void onClick(View view) {

    int position = holder.getAdapterPosition();
    boolean isChecked = holder.checkBox.isChecked();
    holder.adapter.checked[position] = isChecked;

    holder.adapter.notifyListener(isChecked);
  }
}
