/*
 * Holds one entry row's icon and name views and sends the clicked entry's id to the adapter's
 * listener.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;

class EntryViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
  final EntryListAdapter owner;
  ImageView iconView;
  TextView nameView;

  public EntryViewHolder(EntryListAdapter entryListAdapter, View view) {
    super(view);
    this.owner = entryListAdapter;
    this.iconView = (ImageView) view.findViewById(R.id.entry_image);
    this.nameView = (TextView) view.findViewById(R.id.entry_name);
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // The entry is read from the adapter's current list at click time, using the holder's position
    // from getAdapterPosition(); a row that is being replaced has no position and opens nothing.
    int position = this.getAdapterPosition();
    if (position != RecyclerView.NO_POSITION) {
      PalmEntryDraft entry = this.owner.entries.get(position);
      this.owner.listener.onEntryClicked(entry.entryId);
    }
  }
}
