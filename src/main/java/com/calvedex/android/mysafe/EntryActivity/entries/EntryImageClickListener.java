/*
 * Forwards a click on a row's image to the adapter's EntrySelectionListener, passing the value of
 * holder.getAdapterPosition() as the selected index.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.view.View;

class EntryImageClickListener implements View.OnClickListener {
  final EntryEditViewHolder holder;

  EntryImageClickListener(EntryEditViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.adapter.listener.onEntrySelected(holder.getAdapterPosition());
  }
}
