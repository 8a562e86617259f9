/*
 * Binds one entry row's image and name views and acts as the row's click listener. A tap looks up
 * the entry at the position from getAdapterPosition() in the adapter's list. It then sends that entry's entryId to
 * the adapter's EntryClickListener, which EntryDisplayFragmentBridge forwards to the presenter's
 * openEntry.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;

class EntryDisplayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  ImageView imageView;
  TextView nameView;
  final EntryDisplayAdapter adapter;

  public EntryDisplayViewHolder(EntryDisplayAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    imageView = (ImageView) view.findViewById(R.id.entry_image);
    nameView = (TextView) view.findViewById(R.id.entry_name);
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int position = getAdapterPosition();
    // A row that is being replaced has no position yet, and a tap on it opens nothing.
    if (position != RecyclerView.NO_POSITION) {
      final PalmEntryDraft entryDraft = adapter.entries.get(position);
      adapter.listener.onEntryClick(entryDraft.entryId);
    }
  }
}
