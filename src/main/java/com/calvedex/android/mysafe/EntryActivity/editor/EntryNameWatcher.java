package com.calvedex.android.mysafe.EntryActivity.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Feeds each change of the entry name, with the edited entry's id, to the presenter's live
 * duplicate-name check.
 */
class EntryNameWatcher implements TextWatcher {
	final EntryEditorFragment fragment;

	EntryNameWatcher(EntryEditorFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void afterTextChanged(Editable s) {

	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.presenter.publishPair(fragment.entryId, s.toString());
	}

}
