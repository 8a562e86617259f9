/*
 * Passes a click on the favorite button, cast to Button, to the adapter's FavoriteActionListener.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.view.View;
import android.widget.Button;

class FavoriteClickListener implements View.OnClickListener {
  final DetailViewHolder holder;

  FavoriteClickListener(DetailViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.adapter.favoriteListener
        .onFavoriteClick((Button) view);
  }
}
