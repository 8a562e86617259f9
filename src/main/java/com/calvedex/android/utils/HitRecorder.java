package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

class HitRecorder implements f.c.f_2 {
    final PipelineTransform owner;

    HitRecorder(PipelineTransform owner) {
        this.owner = owner;
    }

    public Integer recordHit(final n<StorageRecord, Integer> result) {
        // Code 12 results carry a null record, so this check must stay in front of the use of
        // result.a.
        if (result.b.equals(10)) {
            // Increments the record's counter before saving, so each hit is persisted.
            result.a.flags++;
            owner.sink.savePalm(result.a);
        }
        return result.b;
    }

    @Override public Object call(Object in) {
        return recordHit((n<StorageRecord, Integer>) in);
    }
}
