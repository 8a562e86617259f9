package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

/**
 * Lets only results that are not failures pass.
 */
class FailureFilter implements f.c.f_2 {

    /**
     * Not read by the filter itself.
     */
    final BasePalmCapture owner;

    FailureFilter(BasePalmCapture owner) {
        this.owner = owner;
    }

    /**
     * Only code 12 is dropped, so any other code, including 10, passes on.
     */
    public Boolean isNotFailure(android.support.v4.g.n<Integer, StorageRecord> frame) {
        // 12 = failure
        return !frame.a.equals(12);
    }

    @Override
    public Object call(Object frame) {
        return isNotFailure((n<Integer, StorageRecord>) frame);
    }
}
