package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;

import java.util.List;

class CandidateLoader implements f.c.f_2 {
    final SearchTransform owner;

    CandidateLoader(SearchTransform owner) {
        this.owner = owner;
    }

    /**
     * Emits the whole list as one item and converts it with j().
     */
    public f.k<List<PalmEntry>> loadAll(final List<PalmEntry> list) {
        return f.k.a(list).j();
    }

    public Object call(Object  in) {
        return loadAll((List<PalmEntry>) in);
    }
}
