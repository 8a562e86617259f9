package com.calvedex.android.mysafe.EntryActivity.editor;

import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.utils.ResultListener;

/**
 * Presenter side of the entry editor; saveEntry returns whether saving went ahead.
 */
public interface EntryPresenter extends ResultListener {
	void publishPair(String entryId, String name);

	boolean saveEntry(PalmEntryData entry);
}
