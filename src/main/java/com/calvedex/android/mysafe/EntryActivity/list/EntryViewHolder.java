package com.calvedex.android.mysafe.EntryActivity.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;

class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  final EntryAdapter adapter;
  TextView nameView;
  ImageView imageView;
  TextView rowNameView;

  public EntryViewHolder(EntryAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;

    nameView = (TextView) view.findViewById(R.id.entry_name);
    imageView = (ImageView) view.findViewById(R.id.entry_image);
    rowNameView = (TextView) view.findViewById(R.id.row_name);

    if (rowNameView == null) { // ie this is the entry, and we want clicks on the view.
      view.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    int position = getAdapterPosition();
    // A row that is being replaced has no position yet, and a tap on it opens nothing.
    if (position != RecyclerView.NO_POSITION) {
      final PalmEntryDraft entry = adapter.getEntryAt(position);
      adapter.listener.onEntrySelected(entry.entryId);
    }
  }
}
