package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.palm.RxUtils;

class RunMatchMapper implements f.c.f_2 {
    final CandidateExpander owner;
    final n input;

    RunMatchMapper(CandidateExpander owner,
                     n input) {
        this.owner = owner;
        this.input = input;
    }

    public n<StorageRecord, Integer> runMatch(final StorageRecord item) {

        // Calculate features
        int[] params = new int[4];
        long t = System.currentTimeMillis();
        // Features are extracted again for every candidate, so the cost grows with the number of
        // items.
        byte[] features = PipelineFactory.secondaryBuffer.extract((byte[]) input.a, PipelineFactory.width, PipelineFactory.height);

        boolean debug = RxUtils.matches(features, PipelineFactory.width, PipelineFactory.height, 
                                        item.status,
                                        owner.owner.settings.securityLevel,
                                        params);
        // t and t1 and params are computed but never read.
        long t1 = System.currentTimeMillis();

        // 10 = success, 12 = failure
        return debug ?
             n.a(item, 10):
             n.a(null, 12);
    }

    @Override public Object call(Object in) {
        return runMatch((StorageRecord) in);
    }
}
