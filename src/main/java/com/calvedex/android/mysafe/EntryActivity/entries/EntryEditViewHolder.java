/*
 * Holds the views of one edit row and keeps its adapter, so click handlers can reach the adapter's
 * listener. The image view's click listener reports this row to the EntrySelectionListener, and a
 * touch on the sort handle starts its drag there.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import static com.google.common.base.Preconditions.checkNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;

class EntryEditViewHolder extends RecyclerView.ViewHolder {
  ImageView  entryImage;
  TextView   entryName;
  ImageView  sortButton;
  final EntriesEditAdapter adapter;

  public EntryEditViewHolder(
      EntriesEditAdapter adapter,
      View view) {
    super(view);
    this.adapter = adapter;
    entryImage = (ImageView) view.findViewById(
        R.id.entry_image);
    entryName = (TextView) view.findViewById(
        R.id.entry_name);
    sortButton = (ImageView) view.findViewById(
        R.id.sort_buttom);
    setClickListener(entryImage);
    sortButton.setOnTouchListener(new EntryDragTouchListener(this));
  }

  private void setClickListener(View view) {
    checkNotNull(view);
    // Because of the checkNotNull above, a layout without R.id.entry_image fails here rather than
    // on the first click.
    view.setOnClickListener(new EntryImageClickListener(this));
  }

}
