/*
 * Contract the presenter drives: showEntry delivers the entry and folder list, showDuplicate the
 * name-clash flag, and onResult receives the presenter itself.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.ValueCallback;

import java.util.List;

public interface EntryEditorView extends ValueCallback<EntryPresenter> {
	void showEntry(PalmEntryData entry, List<PalmSummaryData> folders);

	void showDuplicate(boolean duplicate);
}
