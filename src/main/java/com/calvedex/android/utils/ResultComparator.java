/*
 * Comparator for ResultsTransform's toSortedList: a group key equal to the query is compared as
 * is, and any other key is compared as "~".
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntryList;

class ResultComparator implements rx.functions.Func2<PalmEntryList, PalmEntryList, Integer> {
    final ResultsTransform owner;

    ResultComparator(ResultsTransform owner) {
        this.owner = owner;
    }

    @Override public Integer call(PalmEntryList l, PalmEntryList r) {
        // Groups other than the query's key compare as "~"
        String lc = (l.groupKey.equals(owner.owner.query)) ?
            l.groupKey :
            "~";
        String rc = (r.groupKey.equals(owner.owner.query)) ?
            l.groupKey :
            "~";

        // Example: query "A", l key "A", r key "B": "A" against "~" is negative, so l sorts first.
        return lc.compareTo(rc);
    }
}
