package com.calvedex.android.utils.feature;

import android.content.Context;

import com.calvedex.android.utils.palm.PalmTemplates;

/**
 * Stand-in for the vendor's palm recognition engine (native, not part of this project): its
 * feature extractor, a plain Java version (see utils.palm.PalmTemplates). Templates are kept in
 * memory for the life of the process.
 */
public class RxUtils {

    /** The stand-in keeps its templates in memory, so there is nothing to set up. */
    public void initialize(Context context) {
    }

    /**
     * Counts the palm features of the NV21 frame; with at least minPalmFeature of them the frame's
     * template is saved under palmId and the count returned, otherwise 0.
     */
    public int extractFeature(byte[] frame, int width, int height, int palmId, int minPalmFeature) {
        return PalmTemplates.enrol(frame, width, height, palmId, minPalmFeature);
    }

    /** As extractFeature, saving the template under a working slot. */
    public int extract(byte[] frame, int width, int height, int slot, int minPalmFeature) {
        return PalmTemplates.enrol(frame, width, height, slot, minPalmFeature);
    }
}
