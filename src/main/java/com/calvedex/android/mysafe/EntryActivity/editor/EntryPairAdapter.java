/*
 * Feeds the editor's RecyclerView with one row per key/value pair in pairs, followed by a final
 * add-button row. The row watchers and listeners in PairViewHolder edit pairs directly by
 * position, and the fragment reads the list back through getPairs or getNonEmptyPairs.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.FlaggedPair;

import java.util.ArrayList;
import java.util.List;

public class EntryPairAdapter extends RecyclerView.Adapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Null until setPairs or addPair runs; setPairs keeps the caller's list itself, so row edits
	 * show up in that list.
	 */
	List<FlaggedPair> pairs;

	public EntryPairAdapter(Context context) {
		this.context = Preconditions.checkNotNull(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * With 2 pairs, adding makes 3 and a count of 4, so the insert is announced at position 2,
	 * just before the button.
	 */
	void addPair(FlaggedPair pair) {
		Preconditions.checkNotNull(pair);

		if (pairs == null) {
			pairs = new ArrayList<>();
		}

		// 把新建的条目添加到List的最后面
		pairs.add(pair);
		// RecyclerView数据刷新
		notifyItemInserted(getItemCount() - 2);
	}

	@Override public int getItemCount() {
		if (pairs == null) {
			// 仅按钮
			return 1;
		}

		// 条目数 + 按钮
		return pairs.size() + 1;
	}

	@Override public int getItemViewType(int position) {
		// Type 1 is the last, button row and every other position is type 2; with 3 pairs,
		// position 3 is the button.
		return (position == getItemCount() - 1) ? 1 : 2;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		bindPair((PairViewHolder) h, position);
	}

	public void bindPair(PairViewHolder holder, int position) {
		// 最后一个是按Button，不需要初始化
		if (position != getItemCount() - 1) {
			// Every position except the last maps straight onto pairs.get(position).
			FlaggedPair pair = pairs.get(position);
			holder.keyInput.setText(pair.first);
			holder.valueInput.setText(pair.second);
			holder.hideCheck.setChecked(pair.isMasked());
		}
	}

	public void setPairs(List<FlaggedPair> pairs) {
		// 清除列表
		notifyItemRangeRemoved(0, getItemCount());
		// Removal is announced for the old count, button included, and insertion for the new
		// count.
		this.pairs = Preconditions.checkNotNull(pairs);
		// 刷新列表
		notifyItemRangeInserted(0, getItemCount());
	}

	public PairViewHolder newViewHolder(ViewGroup parent, int viewType) {
		View v = null;

		// View types match getItemViewType: 1 inflates the add button, 2 a key/value row.
		switch (viewType) {
			case 1:
				v = inflater.inflate(R.layout.view_add_pair_button, parent, false);
				break;
			case 2:
				v = inflater.inflate(R.layout.view_neworedit_content, parent, false);
				break;
		}

		return new PairViewHolder(this, v);
	}

	public List<FlaggedPair> getNonEmptyPairs() {
		List<FlaggedPair> nonEmptyPairs = new ArrayList<>();

		if (pairs != null) {
			for (FlaggedPair pair : pairs) {
				// Only the value decides: a pair with a key but an empty value is dropped, and one
				// with a value but an empty key is kept.
				if (pair.second != null && !pair.second.equals("")) {
					// 仅添加非空Item
					nonEmptyPairs.add(pair);
				}
			}
		}

		return nonEmptyPairs;
	}

	public List<FlaggedPair> getPairs() {
		return pairs;
	}

}
