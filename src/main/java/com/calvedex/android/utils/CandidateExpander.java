/*
 * For one decoded frame, emits one match result per record in the owner's items list, in list
 * order, each made by RunMatchMapper; an empty list emits nothing.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

class CandidateExpander implements rx.functions.Func1 {
    final MatchStageTransform owner;

	CandidateExpander(MatchStageTransform owner) {
        this.owner = owner;
    }

    public rx.Observable<Pair<StorageRecord, Integer>> expandCandidates(final Pair<byte[], Boolean> v) {
        return rx.Observable.from(owner.items)
            .map(new RunMatchMapper(this, v));
    }

    @Override public Object call(Object in) {
        return expandCandidates((Pair<byte[], Boolean>) in);
    }
}
