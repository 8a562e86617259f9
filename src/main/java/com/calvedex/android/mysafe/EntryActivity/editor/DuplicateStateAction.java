package com.calvedex.android.mysafe.EntryActivity.editor;

/**
 * Passes the duplicate flag from the checked pair to the view.
 */
class DuplicateStateAction implements f.c.b_2 {
	final EntryEditorPresenter presenter;

	DuplicateStateAction(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public void onDuplicateChecked(android.support.v4.g.n pair) {
		presenter.view.a_((Boolean) pair.b);
	}

	@Override public void call(Object v) {
		onDuplicateChecked((android.support.v4.g.n) v);
	}

}
