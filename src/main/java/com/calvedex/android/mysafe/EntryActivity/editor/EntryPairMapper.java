/*
 * Runs on the io scheduler in the duplicate-check stream, turning an (entryId, name) pair into
 * (entryId, entryNameExists(name, entryId)) for DuplicateStateAction.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

class EntryPairMapper implements rx.functions.Func1 {
	final EntryEditorPresenter presenter;

	EntryPairMapper(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public android.support.v4.util.Pair mapPair(android.support.v4.util.Pair pair) {
		return android.support.v4.util.Pair.create(pair.first,
				presenter.repository.entryNameExists((String) pair.second, (String) pair.first));
	}

	@Override public Object call(Object v) {
		return mapPair((android.support.v4.util.Pair) v);
	}

}
