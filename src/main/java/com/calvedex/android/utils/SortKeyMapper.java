/*
 * groupBy key for ResultsTransform: ChineseTextUtils.toFirstLetter turns the query and the entry's
 * sort key into the group key; entries with equal keys share one group.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;

class SortKeyMapper implements rx.functions.Func1 {
    final ResultsTransform owner;

    SortKeyMapper(ResultsTransform owner) {
        this.owner = owner;
    }

    public String sortKey(final PalmEntry entry) {
        return ChineseTextUtils.toFirstLetter(owner.owner.query, entry.getSortKey());
    }

    @Override public Object call(Object in) {
        return sortKey((PalmEntry) in);
    }
}
