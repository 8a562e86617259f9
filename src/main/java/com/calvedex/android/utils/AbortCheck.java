/*
 * Filter step for capture frames: a frame whose Boolean is true while flags[2] is set is dropped,
 * which also sets flags[0] and reports progress 20; every other frame passes.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

/**
 * Stops further processing of a flagged frame once the abort flag is set.
 */
class AbortCheck implements rx.functions.Func1 {

    final BasePalmCapture owner;
    final boolean[] flags;

    AbortCheck(BasePalmCapture owner, boolean[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public Boolean checkAborted(android.support.v4.util.Pair<byte[], Boolean> frame) {
        if (frame.second.booleanValue() && flags[2]) {
            // flags[0] is the flag FrameResultHandler checks before reporting.
            flags[0] = true;
            owner.onProgress(20);
            return false;
        }
        return true;
    }

    @Override
    public Object call(Object frame) {
        return checkAborted((Pair<byte[], Boolean>) frame);
    }
}
