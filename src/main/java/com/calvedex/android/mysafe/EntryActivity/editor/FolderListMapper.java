/*
 * Used by the flatMap in loadFolders to turn the summary list into one list of folder data.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import java.util.List;

/**
 * Maps each summary through FolderDataMapper and gathers the results into one list.
 */
class FolderListMapper implements rx.functions.Func1 {
	final EntryEditorPresenter presenter;

	FolderListMapper(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public rx.Observable<List<PalmSummaryData>> mapFolders(List<PalmSummary> summaries) {
		// toList emits a single list once every item is mapped; an empty summary list yields an
		// empty list.
		return rx.Observable.from(summaries).map(new FolderDataMapper(this)).toList();
	}

	@Override public Object call(Object v) {
		return mapFolders((List<PalmSummary>) v);
	}

}
