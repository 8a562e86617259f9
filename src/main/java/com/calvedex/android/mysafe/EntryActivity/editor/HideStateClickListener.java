/*
 * Copies the checkbox state into the pair at the holder's current position, changing that pair in
 * place rather than replacing it.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.view.View;

class HideStateClickListener implements View.OnClickListener {
	final PairViewHolder holder;

	HideStateClickListener(PairViewHolder holder) {
		this.holder = holder;
	}

	@Override public void onClick(View v) {
		int position = holder.getAdapterPosition();
		holder.adapter.pairs.get(position).setMasked(holder.hideCheck.isChecked());
	}

}
