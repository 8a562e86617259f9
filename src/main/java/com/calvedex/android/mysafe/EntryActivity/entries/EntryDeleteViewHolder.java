/*
 * Holds one deletion row's check box, name and image views. It wires two click paths into the
 * adapter's shared checked array: a tap on the row goes to EntryDeleteRowListener, and a tap on
 * the box goes to EntryDeleteCheckListener.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;

class EntryDeleteViewHolder extends RecyclerView.ViewHolder {

  final EntryDeleteAdapter adapter;
  CheckBox checkBox;
  TextView nameView;
  ImageView imageView;
  public EntryDeleteViewHolder(EntryDeleteAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    checkBox = (CheckBox) view.findViewById(R.id.check_box);
    nameView = (TextView) view.findViewById(R.id.entry_name);
    imageView = (ImageView) view.findViewById(R.id.entry_image);
    bindRowClick(view);
    bindCheckBox(checkBox);
  }

  private void bindRowClick(View view) {
    Preconditions.checkNotNull(view);
    view.setOnClickListener(new EntryDeleteRowListener(this));
  }

  private void bindCheckBox(CheckBox checkBox) {

    // Only the box listener is skipped when the layout has no check_box view.
    if (checkBox != null) {
      checkBox.setOnClickListener(new EntryDeleteCheckListener(this));
    }
  }


}
