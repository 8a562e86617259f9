/*
 * Serves both row layouts of DetailAdapter. It looks up the views of each layout and wires click
 * listeners only to the ones that exist in the inflated layout.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;

class DetailViewHolder extends RecyclerView.ViewHolder {
  TextView keyText;
  TextView valueText;
  ImageView hideIcon;
  Button favoriteButton;
  /**
   * Tracks whether valueText currently shows the mask. bindItem sets it for masked pairs, and
   * HideToggleListener flips it.
   */
  boolean hidden;
  final DetailAdapter adapter;

  public DetailViewHolder(DetailAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    keyText = (TextView) view.findViewById(R.id.key);
    valueText = (TextView) view.findViewById(R.id.value);
    hideIcon = (ImageView) view.findViewById(R.id.hide_state);
    favoriteButton = (Button) view.findViewById(R.id.favorite_state);
    setHideClick(hideIcon);
    setFavoriteClick(favoriteButton);
  }  

  private void setFavoriteClick(Button button) {
    // findViewById returns null for ids the layout lacks, so a layout without the button gets no
    // listener.
    if (button != null) {
      button.setOnClickListener(
          new FavoriteClickListener(this));
    }
  }
  private void setHideClick(ImageView icon) {
    if (icon != null) {
      icon.setOnClickListener(
          new HideToggleListener(this));
    }
  }
}
