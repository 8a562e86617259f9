package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.StorageRecord;

import java.util.concurrent.TimeUnit;

/**
 * Marks and saves matched records and emits their result codes.
 */
final class PipelineTransform implements f.n {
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

    public f.k<Integer> applyPipeline(final f.k<n<StorageRecord, Integer>> ds) {
        // Only code 10 passes this filter, and it also sets flags[1].
        return ds
          .i(new FoundMarker(this))
            .f(new HitRecorder(this))
            .e(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override public Object call(Object in) {
        return applyPipeline((f.k<n<StorageRecord, Integer>>) in);
    }
}
