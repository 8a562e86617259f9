package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.StorageRecord;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stage transform for matching.
 */
final class MatchStageTransform implements f.n {
    final PalmAuthConfig settings;
    /**
     * Candidate records; every sampled frame is matched against each of them.
     */
    final List items;

    MatchStageTransform(final PalmAuthConfig settings,
                           final List items) {
        this.settings = settings;
        this.items = items;
    }

    public f.k<n<StorageRecord, Integer>> applyStages(final f.k<n<byte[], Boolean>> ds) {
        // Samples again at sampleTime ms so each sampled frame fans out over every candidate.
        return ds
            .c(settings.sampleTime, TimeUnit.MILLISECONDS)
              .b(new CandidateExpander(this));
    }

    @Override public Object call(Object in) {
        return applyStages((f.k<n<byte[], Boolean>>) in);
    }
}
