/*
 * Keeps the adapter's pair list in step with what is typed in a row's value field.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvedex.android.model.FlaggedPair;

class ValueTextWatcher implements TextWatcher {
	final PairViewHolder holder;

	ValueTextWatcher(PairViewHolder holder) {
		this.holder = holder;
	}

	@Override public void afterTextChanged(Editable s) {

	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Replaces the pair at the holder's current position with one carrying the new value and the
	 * old key and mask; getNonEmptyPairs later uses this value to decide whether the row is saved.
	 */
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		int position = holder.getAdapterPosition();
		FlaggedPair oldPair = holder.adapter.pairs.get(position);
		FlaggedPair newPair = new FlaggedPair(oldPair.first, s.toString(), oldPair.isMasked());
		holder.adapter.pairs.remove(position);
		holder.adapter.pairs.add(position, newPair);
	}

}
