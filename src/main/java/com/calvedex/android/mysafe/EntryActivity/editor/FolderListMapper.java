package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmSummary;
import com.calvedex.android.model.PalmSummaryData;

import java.util.List;

/**
 * Maps each summary through SummaryDataMapper and gathers the results into one list.
 */
class FolderListMapper implements f.c.f_2 {
	final EntryEditorPresenter presenter;

	FolderListMapper(EntryEditorPresenter presenter) {
		this.presenter = presenter;
	}

	public f.k<List<PalmSummaryData>> mapFolders(List<PalmSummary> summaries) {
		return f.k.a(summaries).f(new SummaryDataMapper(this)).i();
	}

	@Override public Object call(Object v) {
		return mapFolders((List<PalmSummary>) v);
	}

}
