/*
 * Converts a PalmEntry into PalmEntryData and fills in the data's path by asking the owning
 * presenter's repository for a folder path.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import java.util.List;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryData;

class EntryRowResolver implements rx.functions.Func1 {
  final EntryEditorPresenter owner;
  final List arguments;

  EntryRowResolver(EntryEditorPresenter owner, List arguments) {
    this.owner = owner;
    this.arguments = arguments;
  }

  /**
   * Placeholder entries take their folder from arguments index 1, so arguments needs at least two elements
   * for them; all other entries use the folder already copied into the data.
   */
  public PalmEntryData resolveRow(PalmEntry entry) {
    PalmEntryData data = entry.toData();
    if (entry.isPlaceholder()) {
      data.path = this.owner.repository.getFolderName((String) this.arguments.get(1));
    } else {
      data.path = this.owner.repository.getFolderName(data.folder);
    }
    return data;
  }

  @Override
  public Object call(Object object) {
    return this.resolveRow((PalmEntry) object);
  }
}
