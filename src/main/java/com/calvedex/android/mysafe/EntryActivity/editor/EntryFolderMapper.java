/*
 * Builds the PalmEntry to save from the edited data.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;

class EntryFolderMapper implements rx.functions.Func1 {
	final EntryEditorPresenter presenter;
	final PalmEntry entry;

	EntryFolderMapper(EntryEditorPresenter presenter, PalmEntry entry) {
		this.presenter = presenter;
		this.entry = entry;
	}

	public PalmEntry toEntry(PalmEntryData data) {
		// A generated stored entry gets the count of entries in the chosen folder as its priority,
		// e.g. 3 for a folder holding three; otherwise the stored priority is kept.
		return entry.isGenerated() ?
				new PalmEntry(data, presenter.repository.countByCategory(data.folder))
				: new PalmEntry(data, entry.getPriority());
	}

	@Override public Object call(Object v) {
		return toEntry((PalmEntryData) v);
	}

}
