/*
 * Holds the views of one EntryRowHolder row. For entry rows, it turns a tap into a favorite toggle
 * that updates the model, the adapter and the listener in that order.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;

class EntryRowHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
  final EntryRowAdapter owner;
  TextView nameView;
  ImageView iconView;
  TextView headerView;
  ImageView favoriteView;

  public EntryRowHolder(EntryRowAdapter entryRowAdapter, View rowView) {
    super(rowView);
    this.owner = entryRowAdapter;
    this.nameView = (TextView) rowView.findViewById(R.id.entry_name);
    this.iconView = (ImageView) rowView.findViewById(R.id.entry_image);
    this.headerView = (TextView) rowView.findViewById(R.id.row_name);
    this.favoriteView = (ImageView) rowView.findViewById(R.id.favorite_state);
    // Only layouts without a header view get the click listener, so header rows never reach
    // getEntry's header check.
    if (this.headerView == null) {
      rowView.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    PalmEntryDraft entry;
    // The flag is flipped in place on the shared entry object, so the adapter's data already
    // reflects the change before the listener is told the new value.
    int position = this.getAdapterPosition();
    entry = this.owner.getEntry(position);
    entry.favorite = !entry.favorite;
    this.owner.notifyItemChanged(position);
    this.owner.listener.onFavoriteToggled(entry.entryId, entry.favorite);
  }
}
