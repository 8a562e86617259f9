package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

/**
 * Groups results by their first letter key and sorts the groups.
 */
class ResultsTransform implements f.c.f_2 {
    final SearchTransform owner;

    ResultsTransform(SearchTransform owner) {
        this.owner = owner;
    }

    /**
     * Groups entries by their first-letter key, builds one list per group, then sorts the groups
     * so the query's own group comes first.
     */
    public f.k<List<PalmEntryList>> scoreResults(final List<PalmEntry> entries) {
        return f.k.a(entries)
            .e(new SortKeyMapper(this))
            .d(new GroupBuilder(this))
            .b(new ResultComparator(this));
    }

    @Override public Object call(Object in) {
        return scoreResults((List<PalmEntry>) in);
    }
}
