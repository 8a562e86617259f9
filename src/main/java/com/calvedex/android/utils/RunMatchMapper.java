/*
 * Match step made by CandidateExpander for one frame: for each record it extracts features from
 * that frame with the secondary engine and asks RxUtils.matches whether they fit the record's
 * palmId at the configured securityLevel; a hit gives (record, 10), a miss (null, 12).
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.palm.RxUtils;

class RunMatchMapper implements rx.functions.Func1 {
    final CandidateExpander owner;
    final Pair input;

    RunMatchMapper(CandidateExpander owner,
                     Pair input) {
        this.owner = owner;
        this.input = input;
    }

    public Pair<StorageRecord, Integer> runMatch(final StorageRecord item) {

        // Calculate features
        int[] params = new int[4];
        // Extraction repeats for every record, so a list of 5 records extracts the same frame 5
        // times.
        byte[] features = PipelineFactory.secondaryEngine.extract((byte[]) input.first, PipelineFactory.width, PipelineFactory.height);

        boolean matched = RxUtils.matches(features, PipelineFactory.width, PipelineFactory.height, 
                                        item.palmId,
                                        owner.owner.settings.securityLevel,
                                        params);

        // 10 = success, 12 = failure
        return matched ?
             Pair.create(item, 10):
             Pair.create(null, 12);
    }

    @Override public Object call(Object in) {
        return runMatch((StorageRecord) in);
    }
}
