/*
 * Filter predicate for the (code, record) pairs from ChunkProcessor: only code 12 returns false,
 * so code 10 pairs and any other code pass on.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

/**
 * Lets only results that are not failures pass.
 */
class FailureFilter implements rx.functions.Func1 {

    final BasePalmCapture owner;

    FailureFilter(BasePalmCapture owner) {
        this.owner = owner;
    }

    /**
     * equals compares the boxed value, so 12 from any Integer instance is caught.
     */
    public Boolean isNotFailure(android.support.v4.util.Pair<Integer, StorageRecord> frame) {
        // 12 = failure
        return !frame.first.equals(12);
    }

    @Override
    public Object call(Object frame) {
        return isNotFailure((Pair<Integer, StorageRecord>) frame);
    }
}
