package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

class CandidateExpander implements f.c.f_2 {
    final MatchStageTransform owner;

	CandidateExpander(MatchStageTransform owner) {
        this.owner = owner;
    }

    /**
     * Emits one result per stored candidate for the same frame v.
     */
    public f.k<n<StorageRecord, Integer>> expandCandidates(final n<byte[], Boolean> v) {
        return f.k.a(owner.items)
            .f(new RunMatchMapper(this, v));
    }

    @Override public Object call(Object in) {
        return expandCandidates((n<byte[], Boolean>) in);
    }
}
