/*
 * Last step of GroupBuilder: wraps one group's collected drafts in a new PalmEntryList with the
 * key captured when the group was built.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

class ResultMapper implements rx.functions.Func1 {
    final GroupBuilder owner;
    final String key;

    ResultMapper(GroupBuilder owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * The group key is stored in groupKey, which ResultComparator later orders by.
     */
    public PalmEntryList toResult(List<PalmEntryDraft> result) {
        PalmEntryList answer = new PalmEntryList();
        // The list is stored as given, not copied.
        answer.entries = result;
        answer.groupKey = key;

        return answer;
    }

    @Override public Object call(Object in) {
        return toResult((List<PalmEntryDraft>) in);
    }
}
