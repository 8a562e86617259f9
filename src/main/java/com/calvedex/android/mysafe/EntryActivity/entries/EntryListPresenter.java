/*
 * Lists what the entry screens ask of their presenter: saving a new order, opening an entry, and
 * deleting entries by id.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResultListener;

import java.util.List;

public interface EntryListPresenter extends ResultListener {

    void updateEntryOrder(List<PalmEntryDraft> reorderedEntries);

    void openEntry(String entryId);

    void deleteEntries(List<String> selectedIds);
}
