package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

class HitRecorder implements rx.functions.Func1 {
    final PipelineTransform owner;

    HitRecorder(PipelineTransform owner) {
        this.owner = owner;
    }

    public Integer recordHit(final Pair<StorageRecord, Integer> result) {
        // Code 12 results carry a null record, so this check must stay in front of the use of
        // result.first.
        if (result.second.equals(10)) {
            // Increments the record's counter before saving, so each hit is persisted.
            result.first.matchCount++;
            owner.sink.savePalm(result.first);
        }
        return result.second;
    }

    @Override public Object call(Object in) {
        return recordHit((Pair<StorageRecord, Integer>) in);
    }
}
