package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

/**
 * Collects the entries of one group into a PalmEntryList keyed by the group key.
 */
class GroupBuilder implements f.c.f_2 {
    final ResultsTransform owner;

    GroupBuilder(ResultsTransform owner) {
        this.owner = owner;
    }

    public f.k<PalmEntryList> buildGroup(f.e.c_2<String, PalmEntry> group) {
        // Key is read before mapping, since the grouped stream no longer carries it after toList.
        final String key = group.l();

        // Converts each entry to a draft, collects all of them into one list, then wraps that
        // list.
        return group
            .f(new FragmentExtractor(this))
            .i()
            .f(new ResultMapper(this, key));
    }

    @Override public Object call(Object in) {
        return buildGroup((f.e.c_2<String, PalmEntry>) in);
    }
}
