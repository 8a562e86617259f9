/*
 * Map step in GroupBuilder: converts each PalmEntry of a group into its PalmEntryDraft, the form
 * that ResultMapper stores in the group's list.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;

class FragmentExtractor implements rx.functions.Func1 {
    final GroupBuilder owner;

    FragmentExtractor(GroupBuilder owner) {
        this.owner = owner;
    }

    public PalmEntryDraft toDraft(final PalmEntry entry) {
        return entry.toDraft();
    }

    @Override public Object call(Object in) {
        return toDraft((PalmEntry) in);
    }
}
