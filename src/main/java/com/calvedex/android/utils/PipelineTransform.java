package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.StorageRecord;

import java.util.concurrent.TimeUnit;

/**
 * Marks and saves the first matched record and emits its result code.
 */
final class PipelineTransform implements rx.Observable.Transformer {
    final boolean[] flags;
    final PalmVerifyStore sink;
    final int timeoutMs;

	PipelineTransform(final boolean[] flags,
                     final PalmVerifyStore sink,
                     final int timeoutMs) {

        this.flags = flags;
        this.sink = sink;
        this.timeoutMs = timeoutMs;
    }

    public rx.Observable<Integer> applyPipeline(final rx.Observable<Pair<StorageRecord, Integer>> ds) {
        // Only code 10 passes this filter, and it also sets flags[1]; the first match ends the
        // pipeline, so one verification records and reports one match.
        return ds
          .filter(new FoundMarker(this))
            .take(1)
            .map(new HitRecorder(this))
            .take(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override public Object call(Object in) {
        return applyPipeline((rx.Observable<Pair<StorageRecord, Integer>>) in);
    }
}
