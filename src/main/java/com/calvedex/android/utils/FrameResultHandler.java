/*
 * Final action for capture results: while flags[0] is false, it passes each result code to
 * owner.onProgress, and a code 10 result first replaces owner.currentPalm; once flags[0] is true,
 * results are ignored.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

/**
 * Observes frame processing results and updates the owner's progress and state.
 */
class FrameResultHandler implements rx.functions.Action1 {

    final BasePalmCapture owner;
    final boolean[] flags;

    FrameResultHandler(BasePalmCapture owner, boolean[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void handleResult(android.support.v4.util.Pair<Integer, StorageRecord> result) {
        if (!flags[0]) {
            // 10 = success
            if (result.first.equals(10)) {
                // Set before onProgress so progress handling already sees the new record.
                owner.currentPalm = result.second;
            }
            owner.onProgress(result.first);
        }
    }

    @Override
    public void call(Object frame) {
        handleResult((Pair<Integer, StorageRecord>) frame);
    }
}
