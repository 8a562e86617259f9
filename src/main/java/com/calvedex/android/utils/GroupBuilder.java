/*
 * flatMap step of ResultsTransform for one group: maps entries to drafts, waits for the group to
 * complete so toList can gather them, then ResultMapper wraps the list with the group's key.
 */
package com.calvedex.android.utils;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryList;

/**
 * Collects the entries of one group into a PalmEntryList keyed by the group key.
 */
class GroupBuilder implements rx.functions.Func1 {
    final ResultsTransform owner;

    GroupBuilder(ResultsTransform owner) {
        this.owner = owner;
    }

    public rx.Observable<PalmEntryList> buildGroup(rx.observables.GroupedObservable<String, PalmEntry> group) {
        // Read once here so ResultMapper can hold the key.
        final String key = group.getKey();

        return group
            .map(new FragmentExtractor(this))
            .toList()
            .map(new ResultMapper(this, key));
    }

    @Override public Object call(Object in) {
        return buildGroup((rx.observables.GroupedObservable<String, PalmEntry>) in);
    }
}
