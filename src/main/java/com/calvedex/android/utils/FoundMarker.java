/*
 * Filter predicate in PipelineTransform: only results with code 10 pass, and each passing one sets
 * the owner's shared flags[1], so flags[1] shows that a match was found.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

class FoundMarker implements rx.functions.Func1 {
    final PipelineTransform owner;

    FoundMarker(PipelineTransform owner) {
        this.owner = owner;
    }

    public Boolean markFound(final Pair<StorageRecord, Integer> result) {
        if (!result.second.equals(10)) {
            return false;
        }

        owner.flags[1] = true;
        return true;
    }

    public Object call(Object in) {
        return markFound((Pair<StorageRecord, Integer>) in);
    }
}
