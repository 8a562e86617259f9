/*
 * Made by PipelineFactory.buildSearchTransform: CandidateLoader sorts each incoming list by
 * PalmEntry's natural order, then ResultsTransform groups and orders it, giving one list of groups
 * per input list.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

/**
 * Groups and sorts entries for a query.
 */
final class SearchTransform implements rx.Observable.Transformer {
    final String query;

	SearchTransform(String query) {
        this.query = query;
    }

    public rx.Observable<List<PalmEntryList>> search(final rx.Observable<List<PalmEntry>> ds) {
        return ds
            .flatMap(new CandidateLoader(this))
            .flatMap(new ResultsTransform(this));
    }

    @Override public Object call(Object in) {
        return search((rx.Observable<List<PalmEntry>>) in);
    }
}
