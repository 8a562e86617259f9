package com.calvedex.android.utils;

import android.support.v4.g.n;

import com.calvedex.android.model.StorageRecord;

/**
 * Extracts palm features from a frame and maps it to a result code and record.
 */
class ChunkProcessor implements f.c.f_2 {

    final BasePalmCapture owner;

    ChunkProcessor(BasePalmCapture owner) {
        this.owner = owner;
    }

    /**
     * A frame whose flag is set is never cropped or scanned and always maps to code 12 with a null
     * record.
     */
    public n<Integer, StorageRecord> processChunk(android.support.v4.g.n<byte[], Boolean> frame) {
        if (frame.b.booleanValue()) {
            // 12 = failure
            return n.a(12, null);
        }
        // Crops to the owner's current width and height, so those must match the frame buffer.
        byte[] cropped = BasePalmCapture.buffer.crop(
                frame.a,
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
        // A feature count of zero or less is treated as failure, so a record is built only when at
        // least one feature was found.
        if (count > 0) {
            return n.a(10, owner.buildPalm(cropped));
        }
        return n.a(12, null);
    }

    @Override
    public Object call(Object frame) {
        return processChunk((n<byte[], Boolean>) frame);
    }
}
