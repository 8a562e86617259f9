package com.calvedex.android.utils.palm;

/**
 * Stand-in for the vendor's palm recognition engine (native, not part of this project): its
 * coverage measure, template loading and matching, a plain Java version (see PalmTemplates).
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * How much of the NV21 frame is palm, 0-100: the share of the nblock x nblock blocks whose
     * chroma lies within colorDistThreshold of skin and whose luma has a standard deviation of at
     * least nblockPalmColor.
     */
    public static int distance(byte[] frame, int width, int height, int nblock,
                               float nblockPalmColor, float colorDistThreshold) {
        return PalmTemplates.coverage(frame, width, height, nblock, nblockPalmColor,
                colorDistThreshold);
    }

    /**
     * True when the frame's template correlates with the loaded template of palmId at least as
     * closely as securityLevel (5..50) asks; false when no template of palmId is loaded.
     */
    public static boolean matches(byte[] frame, int width, int height, int palmId,
                                  int securityLevel, int[] out) {
        return PalmTemplates.match(frame, width, height, palmId, securityLevel, out);
    }

    /** Loads the saved template of palmId for matching. */
    public static void recycle(int palmId) {
        PalmTemplates.load(palmId);
    }
}
