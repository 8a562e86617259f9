/*
 * Match stage made by PipelineFactory.buildMatchTransform: keeps at most one frame per sampleTime
 * ms and runs CandidateExpander on it, comparing it with every record in items; concatMap emits
 * all results of one frame before starting the next.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stage transform for matching.
 */
final class MatchStageTransform implements rx.Observable.Transformer {
    final PalmAuthConfig settings;
    /**
     * Holds the reference given at construction; a later reassignment of the presenter's items
     * does not reach it.
     */
    final List items;

    MatchStageTransform(final PalmAuthConfig settings,
                           final List items) {
        this.settings = settings;
        this.items = items;
    }

    public rx.Observable<Pair<StorageRecord, Integer>> applyStages(final rx.Observable<Pair<byte[], Boolean>> ds) {
        return ds
            .sample(settings.sampleTime, TimeUnit.MILLISECONDS)
              .concatMap(new CandidateExpander(this));
    }

    @Override public Object call(Object in) {
        return applyStages((rx.Observable<Pair<byte[], Boolean>>) in);
    }
}
