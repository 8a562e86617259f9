package com.calvedex.android.mysafe.EntryActivity.editor;

/**
 * Turns a pair of (entry id, name) into (entry id, whether the name is taken by another entry).
 */
class EntryPairMapper implements f.c.f_2 {
	final EntryEditorPresenter presenter;

	EntryPairMapper(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public android.support.v4.g.n mapPair(android.support.v4.g.n pair) {
		return android.support.v4.g.n.a(pair.a,
				presenter.repository.hasDuplicateName((String) pair.b, (String) pair.a));
	}

	@Override public Object call(Object v) {
		return mapPair((android.support.v4.g.n) v);
	}

}
