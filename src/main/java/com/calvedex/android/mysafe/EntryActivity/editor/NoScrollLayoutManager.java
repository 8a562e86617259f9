package com.calvedex.android.mysafe.EntryActivity.editor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager whose canScrollVertically() is overridden to always return false.
 */
class NoScrollLayoutManager extends LinearLayoutManager {
	final EntryEditorFragment fragment;

	NoScrollLayoutManager(EntryEditorFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override public boolean canScrollVertically() {
		return false;
	}

}
