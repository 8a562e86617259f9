/*
 * Map step of TimedMatchTransform: extracts features from the raw frame with the primary engine at
 * PipelineFactory's current size, measures a distance from the block and colour settings, and
 * pairs the frame with whether that distance is under occupationRate.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.utils.palm.RxUtils;

class MatchChecker implements rx.functions.Func1 {
    final TimedMatchTransform owner;

    MatchChecker(TimedMatchTransform owner) {
        this.owner = owner;
    }

    public Pair<byte[], Boolean> checkMatch(final byte[] data) {
        // Needs PipelineFactory.configure to have run, as onFrame does before sending.
        byte[] features = PipelineFactory.primaryEngine.extract(data, PipelineFactory.width, PipelineFactory.height);
        int dist = RxUtils.distance(features, PipelineFactory.width, PipelineFactory.height,
            owner.settings.nblock, owner.settings.nblockPalmColor,
            owner.settings.colorDistThreshold);
        // Example: with occupationRate 30, a distance of 12 gives true and 30 gives false.
        boolean pending = dist < owner.settings.occupationRate;

        return Pair.create(data, pending);
    }

    @Override public Object call(Object in) {
        return checkMatch((byte[]) in);
    }
}
