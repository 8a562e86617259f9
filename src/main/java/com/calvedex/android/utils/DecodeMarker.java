package com.calvedex.android.utils;

import android.support.v4.g.n;

class DecodeMarker implements f.c.b_2 {
    final BaseScanPresenter owner;
    final boolean[] flags;

    DecodeMarker(BaseScanPresenter owner, boolean[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void markDecoded(final n<byte[], Boolean> v) {
        // A flagged frame sets flags[0], which mutes FrameResultHandler.
        if (v.b) {
            flags[0] = true;
        }
    }
    
    public void call(Object in) {
        markDecoded((n<byte[], Boolean>) in);
    }
}
