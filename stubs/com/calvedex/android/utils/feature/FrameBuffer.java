package com.calvedex.android.utils.feature;

import java.util.Arrays;

/**
 * Stand-in for the vendor's palm recognition engine (native, not part of this project): its
 * capture frame buffer, a plain Java version. crop hands back the region the feature extractor
 * reads, here the whole frame.
 */
public class FrameBuffer {

    /** The size the buffer is opened with; every frame is handled at the size given with it. */
    public FrameBuffer(int width, int height) {
    }

    /** A copy of the frame's NV21 bytes for a width x height image (as many as the frame has). */
    public byte[] crop(byte[] frame, int width, int height) {
        return Arrays.copyOf(frame, Math.min(frame.length, width * height * 3 / 2));
    }
}
