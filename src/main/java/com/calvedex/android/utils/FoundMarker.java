package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

class FoundMarker implements f.c.f_2 {
    final PipelineTransform owner;

    FoundMarker(PipelineTransform owner) {
        this.owner = owner;
    }

    public Boolean markFound(final n<StorageRecord, Integer> result) {
        if (!result.b.equals(10)) {
            return false;
        }

        // Tells the owner that a match was found.
        owner.flags[1] = true;
        return true;
    }

    public Object call(Object in) {
        return markFound((n<StorageRecord, Integer>) in);
    }
}
