/*
 * The contract between the catalog presenter and its screen: the view receives its presenter
 * through ValueCallback, then gets the loaded sections.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.ValueCallback;

import java.util.List;

public interface EntryListView extends ValueCallback<EntryPresenter> {

  void showEntries(List<PalmEntryList> entries);

}
