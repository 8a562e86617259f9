package com.calvedex.android.utils.rx;

import com.calvedex.android.utils.palm.PalmTemplates;

/**
 * Stand-in for the vendor's palm recognition engine (native, not part of this project): unloading
 * a palm template after verification, a plain Java version (see utils.palm.PalmTemplates).
 */
public final class RxUtils {

    private RxUtils() {
    }

    /** Unloads the template of palmId from matching; the saved template stays for later loads. */
    public static void unsubscribe(int palmId) {
        PalmTemplates.unload(palmId);
    }
}
