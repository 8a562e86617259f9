/*
 * What the presenter calls back on the detail screen: show a loaded entry, and open the editor for
 * an id.
 */
package com.calvedex.android.mysafe.EntryActivity.entrydetail;

import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.utils.ValueCallback;

public interface EntryDetailContract extends ValueCallback<DetailPresenter> {
  void showEntry(PalmEntryData entry);
  void openEntryEditor(String id);
}
