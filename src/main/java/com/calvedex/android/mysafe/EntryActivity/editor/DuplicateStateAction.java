/*
 * Final step of the presenter's duplicate-name stream: takes the (entryId, Boolean) pair built by
 * EntryPairMapper and passes the Boolean to the view's showDuplicate.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

class DuplicateStateAction implements rx.functions.Action1 {
	final EntryEditorPresenter presenter;

	DuplicateStateAction(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public void onDuplicateChecked(android.support.v4.util.Pair pair) {
		presenter.view.showDuplicate((Boolean) pair.second);
	}

	@Override public void call(Object v) {
		onDuplicateChecked((android.support.v4.util.Pair) v);
	}

}
