/*
 * Lists what the presenter asks of the entry list screen; onResult, which EntryDisplayFragment
 * overrides to take the presenter, comes through ValueCallback.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import com.calvedex.android.utils.ValueCallback;
import com.calvedex.android.model.PalmEntryDraft;

import java.util.List;

public interface EntryListView extends ValueCallback<EntryListPresenter> {

    void showEntries(List<PalmEntryDraft> entries);

    void showEntryDetail(String entryId);

    void showNewEntry();


}
