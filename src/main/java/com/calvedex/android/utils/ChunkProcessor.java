/*
 * Map step for capture frames: a flagged frame, or one where no palm features are found, becomes
 * (12, null); otherwise the frame is cropped to the owner's size and turned into a record by
 * owner.buildPalm, giving (10, record). FailureFilter later drops the code 12 pairs.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import com.calvedex.android.model.StorageRecord;

/**
 * Extracts palm features from a frame and maps it to a result code and record.
 */
class ChunkProcessor implements rx.functions.Func1 {

    final BasePalmCapture owner;

    ChunkProcessor(BasePalmCapture owner) {
        this.owner = owner;
    }

    public Pair<Integer, StorageRecord> processFrame(android.support.v4.util.Pair<byte[], Boolean> frame) {
        if (frame.second.booleanValue()) {
            // 12 = failure
            return Pair.create(12, null);
        }
        byte[] cropped = BasePalmCapture.buffer.crop(
                frame.first,
                owner.width,
                owner.height);
        int minimum = owner.config.minPalmFeature;
        // 10 = success
        int count = owner.featureExtractor.extract(
                cropped,
                owner.width,
                owner.height,
                1,
                minimum);
        // Example: extract returning 3 gives (10, record); 0 or below gives (12, null).
        if (count > 0) {
            return Pair.create(10, owner.buildPalm(cropped));
        }
        return Pair.create(12, null);
    }

    @Override
    public Object call(Object frame) {
        return processFrame((Pair<byte[], Boolean>) frame);
    }
}
