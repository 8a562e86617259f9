/*
 * Toggles one row between its masked text and its real value, switching the eye icon to match. The
 * pair is looked up in the adapter's items, using holder.getAdapterPosition() as the index.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import android.view.View;

import com.calvedex.android.R;
import com.calvedex.android.model.FlaggedPair;

class HideToggleListener implements View.OnClickListener {
  final DetailViewHolder holder;

  HideToggleListener(DetailViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    int pos = holder.getAdapterPosition();
    FlaggedPair pair = holder.adapter.items.get(pos);

    // Only the holder's state changes here. The pair's selected flag stays as it was, so a rebind
    // masks the value again.
    holder.hidden = ! holder.hidden;

    if (holder.hidden == true) {
      holder.hideIcon.setImageResource(R.drawable.ic_eye_close);
    } else {
      holder.hideIcon.setImageResource(R.drawable.ic_eye_open);
    }

    holder.valueText.setText(holder.hidden ?
        holder.adapter.maskedValue
        : pair.second);
  }
}
