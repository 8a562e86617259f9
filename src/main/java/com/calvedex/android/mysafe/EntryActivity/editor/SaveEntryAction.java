package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmEntry;

/**
 * Last step of saveEntry: writes the edited entry and its pairs through the presenter's store.
 */
class SaveEntryAction implements rx.functions.Action1 {
	final EntryEditorPresenter presenter;

	SaveEntryAction(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public void saveEntry(PalmEntry entry) {
		presenter.repository.save(entry);
	}

	@Override public void call(Object v) {
		saveEntry((PalmEntry) v);
	}

}
