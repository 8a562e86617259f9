/*
 * Lists an entry's key/value pairs, followed by one extra row that holds the favorite button.
 * Masked pairs show the mask first, and the row's hide icon can reveal them. The favorite
 * row's label follows the favorite flag, which setFavorite changes, and clicks on it are reported
 * to the FavoriteActionListener. View type 1 is the last row and type 2 is every other row; both
 * share DetailViewHolder.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.FlaggedPair;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {
  Context context;
  LayoutInflater inflater;
  List<FlaggedPair> items;
  boolean favorite;
  /**
   * Text shown in place of a masked value, both when a row is bound and when HideToggleListener
   * masks it.
   */
  String maskedValue = "********";
  FavoriteActionListener favoriteListener;

  public DetailAdapter(Context context, FavoriteActionListener favoriteListener) {
    this.context = checkNotNull(context);
    inflater = LayoutInflater.from(context);
    this.favoriteListener = checkNotNull(favoriteListener);
  }

  // One extra row at the end for the favorite button.
  @Override
  public int getItemCount() {
    // With no items yet, the list still shows the favorite row. A null list gives 1, and three
    // pairs give 4.
    return items == null ? 1 : items.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is type 1 (the favorite button) and all others are type 2. With three
    // pairs, position 3 is type 1.
    return position == getItemCount() - 1 ?
        1 : 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createDetailViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    bindItem((DetailViewHolder) holder, position);
  }

  public void bindItem(DetailViewHolder holder, int position) {
    if (position == getItemCount() - 1) {
      holder.favoriteButton.setText(favorite ?
          context.getString(R.string.undo_favorite)
          : context.getString(R.string.do_favorite));
    } else {
      FlaggedPair pair = items.get(position);
      boolean masked = pair.isMasked();

      // An empty or null key hides the key view, so the value stands alone.
      if (pair.first != null && !pair.first.equals("")) {
        holder.keyText.setVisibility(View.VISIBLE);
        holder.keyText.setText(pair.first);
      } else {
        holder.keyText.setVisibility(View.GONE);
      }

      if (masked) {
        holder.valueText.setText(maskedValue);
        holder.hidden = true;
        holder.hideIcon.setVisibility(View.VISIBLE);
        holder.hideIcon.setImageResource(R.drawable.ic_eye_close);
      } else {
        holder.valueText.setText(pair.second);
        holder.hideIcon.setVisibility(View.GONE);
      }
    }
  }

  public void setItems(List<FlaggedPair> items, boolean favorite) {
    // Removal is announced with the old count before items changes, and insertion with the new
    // count after. For example, going from 2 to 4 pairs removes 3 rows and then inserts 5.
    notifyItemRangeRemoved(0, getItemCount());
    this.items = items;
    this.favorite = favorite;
    notifyItemRangeInserted(0, getItemCount());
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
    // Only the last row, which holds the button, is rebound.
    notifyItemChanged(getItemCount() - 1);
  }

  public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
    View v = null;
    switch (viewType) {
      case 2:
        v = inflater.inflate(R.layout.view_entry_detail_content, parent, false);
        break;
      case 1:
        v = inflater.inflate(R.layout.view_set_favorite_button, parent, false);
        break;
    }
    return new DetailViewHolder(this, v);
  }
}
