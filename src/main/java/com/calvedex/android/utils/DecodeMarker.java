/*
 * Side-effect step in BaseScanPresenter.buildPipeline: sets flags[0] for any frame whose
 * MatchChecker Boolean is true and passes the frame on unchanged; nothing here ever clears the
 * flag.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

class DecodeMarker implements rx.functions.Action1 {
    final BaseScanPresenter owner;
    final boolean[] flags;

    DecodeMarker(BaseScanPresenter owner, boolean[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void markDecoded(final Pair<byte[], Boolean> v) {
        if (v.second) {
            flags[0] = true;
        }
    }
    
    public void call(Object in) {
        markDecoded((Pair<byte[], Boolean>) in);
    }
}
