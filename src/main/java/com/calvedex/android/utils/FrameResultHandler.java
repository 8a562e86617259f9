package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

/**
 * Observes frame processing results and updates the owner's progress and state.
 */
class FrameResultHandler implements f.c.b_2 {

    /**
     * Capture whose currentPalm and onProgress this handler updates; results are ignored once
     * flags[0] is set.
     */
    final BasePalmCapture owner;
    final boolean[] flags;

    FrameResultHandler(BasePalmCapture owner, boolean[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void handleResult(android.support.v4.g.n<Integer, StorageRecord> result) {
        // Once flags[0] is set (an abort in AbortCheck or a decode mark), further results neither
        // change currentPalm nor report progress.
        if (!flags[0]) {
            // 10 = success
            if (result.a.equals(10)) {
                owner.currentPalm = result.b;
            }
            // Every code, success or not, is forwarded as progress.
            owner.onProgress(result.a);
        }
    }

    @Override
    public void call(Object frame) {
        handleResult((n<Integer, StorageRecord>) frame);
    }
}
