/*
 * Appends a blank, unmasked key/value pair to the list when the trailing add-pair button row is
 * tapped.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.view.View;

import com.calvedex.android.model.FlaggedPair;

class AddPairClickListener implements View.OnClickListener {
	final PairViewHolder holder;

	AddPairClickListener(PairViewHolder holder) {
		this.holder = holder;
	}

	@Override public void onClick(View v) {
		holder.adapter.addPair(new FlaggedPair("", "", false));
	}

}
