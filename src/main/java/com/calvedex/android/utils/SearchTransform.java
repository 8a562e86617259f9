package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

import java.util.List;

/**
 * Groups and sorts entries for a query.
 */
final class SearchTransform implements f.n {
    final String query;

	SearchTransform(String query) {
        this.query = query;
    }

    /**
     * First loads the entry list, then groups and orders it for the query.
     */
    public f.k<List<PalmEntryList>> search(final f.k<List<PalmEntry>> ds) {
        return ds
            .d(new CandidateLoader(this))
            .d(new ResultsTransform(this));
    }

    @Override public Object call(Object in) {
        return search((f.k<List<PalmEntry>>) in);
    }
}
