package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;

import java.util.List;

class CandidateLoader implements rx.functions.Func1 {
    final SearchTransform owner;

    CandidateLoader(SearchTransform owner) {
        this.owner = owner;
    }

    /**
     * Emits each entry of the list and collects them into one sorted list.
     */
    public rx.Observable<List<PalmEntry>> sortEntries(final List<PalmEntry> list) {
        return rx.Observable.from(list).toSortedList();
    }

    public Object call(Object  in) {
        return sortEntries((List<PalmEntry>) in);
    }
}
