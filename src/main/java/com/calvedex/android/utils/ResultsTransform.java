/*
 * Second flatMap of SearchTransform: splits a sorted entry list into groups by SortKeyMapper's
 * key, turns each into a PalmEntryList through GroupBuilder, and emits all groups as one list
 * ordered by ResultComparator once the input completes.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

/**
 * Groups results by their first letter key and sorts the groups.
 */
class ResultsTransform implements rx.functions.Func1 {
    final SearchTransform owner;

    ResultsTransform(SearchTransform owner) {
        this.owner = owner;
    }

    public rx.Observable<List<PalmEntryList>> groupEntries(final List<PalmEntry> entries) {
        return rx.Observable.from(entries)
            .groupBy(new SortKeyMapper(this))
            .flatMap(new GroupBuilder(this))
            .toSortedList(new ResultComparator(this));
    }

    @Override public Object call(Object in) {
        return groupEntries((List<PalmEntry>) in);
    }
}
