/*
 * Keeps the adapter's pair list in step with what is typed in a row's key field.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvedex.android.model.FlaggedPair;

class KeyTextWatcher implements TextWatcher {
	final PairViewHolder holder;

	KeyTextWatcher(PairViewHolder holder) {
		this.holder = holder;
	}

	@Override public void afterTextChanged(Editable s) {

	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Each change swaps the pair at the holder's current adapter position for a new one with the
	 * new key and the old value and mask; removing and then adding at the same index keeps the
	 * size and order.
	 */
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 获取Key所在的位置
		int position = holder.getAdapterPosition();
		// 获取原来的条目
		FlaggedPair oldPair = holder.adapter.pairs.get(position);
		// 更新条目的Key
		FlaggedPair newPair = new FlaggedPair(s.toString(), oldPair.second, oldPair.isMasked());
		holder.adapter.pairs.remove(position);
		holder.adapter.pairs.add(position, newPair);
	}

}
