package com.calvedex.android.utils.palm;

import java.util.Arrays;

/**
 * Stand-in for the vendor's palm recognition engine (native, not part of this project): its
 * frame pre-processing stage, a plain Java version. It hands back a working copy of the NV21 frame
 * for the engine's coverage and matching calls (utils.palm.RxUtils).
 */
public class FeatureEngine {

    /** The size the engine is opened with; every frame is handled at the size given with it. */
    public FeatureEngine(int width, int height) {
    }

    /** A copy of the frame's NV21 bytes for a width x height image (as many as the frame has). */
    public byte[] extract(byte[] frame, int width, int height) {
        return Arrays.copyOf(frame, Math.min(frame.length, width * height * 3 / 2));
    }
}
